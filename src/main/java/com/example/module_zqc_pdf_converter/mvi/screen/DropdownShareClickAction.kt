/*
 * Function object that forwards each call straight to the wrapped share callback.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

internal class DropdownShareClickAction(
    private val onShareClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onShareClick()
    }
}
