/*
 * Zero-argument wrapper that calls onRenameClick each time it is invoked.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

internal class DropdownRenameAction(
    private val onRenameClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onRenameClick()
    }
}
