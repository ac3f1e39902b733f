/*
 * Runs the share callback, then sets the shared expanded state to false.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.runtime.MutableState

internal class FileRecordShareAction(
    private val onShareClick: () -> Unit,
    private val isExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onShareClick()
        // The write happens after the callback returns.
        isExpanded.value = false
    }
}
