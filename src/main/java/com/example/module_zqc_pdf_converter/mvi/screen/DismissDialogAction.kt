/*
 * Zero-argument callback that asks recordViewModel to dismiss its dialog each time it is invoked.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import com.example.module_zqc_pdf_converter.mvi.vm.RecordViewModel

internal class DismissDialogAction(
    private val recordViewModel: RecordViewModel,
) : () -> Unit {
    override fun invoke() {
        recordViewModel.dismissDialog()
    }
}
