/*
 * Function object that forwards each call straight to the wrapped delete callback.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

internal class DropdownDeleteClickAction(
    private val onDeleteClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDeleteClick()
    }
}
