/*
 * Text-change callback that overwrites newFileName with every value it receives, empty strings
 * included.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.runtime.MutableState

internal class SetNewFileNameAction(
    private val newFileName: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        newFileName.value = it
    }
}
