/*
 * Feeds text-field edits into shared password state, which ConversionClickAction reads on click.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.runtime.MutableState

// Password change action
internal class PasswordChangeAction(private val passwordState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        passwordState.value = it
    }
}
