/*
 * Confirm handler for renaming: passes the path from clickFilePathState and the typed newFileName
 * to onRenameClick.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class RenameClickAction(
    private val onRenameClick: (String, String) -> Unit,
    private val newFileName: MutableState<String>,
    private val clickFilePathState: State<String>,
) : () -> Unit {
    override fun invoke() {
        onRenameClick(readClickFilePath(clickFilePathState), newFileName.value)
        // Cleared after the callback has read it, so the next rename starts with an empty name.
        newFileName.value = ""
    }
}
