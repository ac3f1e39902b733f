/*
 * Zero-argument click handler that, at click time, passes the value readClickFilePath gets from
 * clickFilePathState to onDeleteClick.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.runtime.State

internal class DeleteClickAction(
    private val onDeleteClick: (String) -> Unit,
    private val clickFilePathState: State<String>,
) : () -> Unit {
    override fun invoke() {
        onDeleteClick(readClickFilePath(clickFilePathState))
    }
}
