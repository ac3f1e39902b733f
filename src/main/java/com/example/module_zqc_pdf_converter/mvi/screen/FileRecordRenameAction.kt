/*
 * Runs the rename callback, then sets the shared expanded state to false.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.runtime.MutableState

internal class FileRecordRenameAction(
    private val onRenameClick: () -> Unit,
    private val isExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onRenameClick()
        // Composables that read isExpanded recompose once it becomes false.
        isExpanded.value = false
    }
}
