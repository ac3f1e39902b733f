/*
 * Sends the saved-file path, read at click time, to the preview callback.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.runtime.State

// Preview button click action
internal class PreviewClickAction(
    private val onPreview: (String) -> Unit,
    private val saveSuccessFilePath: State<String>
) : () -> Unit {
    override fun invoke() {
        onPreview(saveSuccessFilePath.value)
    }
}
