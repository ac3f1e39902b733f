/*
 * Wraps a back callback as a plain no-argument function object.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

// Back button click action
internal class BackClickAction(private val onBackClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onBackClick()
    }
}
