/*
 * Cancel handler that dismisses the dialog through recordViewModel and clears newFileName, so
 * typed text does not carry over to the next rename.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.runtime.MutableState

import com.example.module_zqc_pdf_converter.mvi.vm.RecordViewModel

internal class ResetRenameAction(
    private val recordViewModel: RecordViewModel,
    private val newFileName: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        recordViewModel.dismissDialog()
        newFileName.value = ""
    }
}
