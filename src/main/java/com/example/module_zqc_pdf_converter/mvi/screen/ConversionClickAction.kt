/*
 * Binds a file and a password state into a conversion click handler.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.runtime.MutableState

import com.example.module_zqc_pdf_converter.entity.FileInfo

// Conversion button click action
internal class ConversionClickAction(
    private val onConversionClick: (FileInfo, String) -> Unit,
    private val fileInfo: FileInfo,
    private val passwordState: MutableState<String>
) : () -> Unit {
    /**
     * Reads the password when clicked, so the latest typed value is sent.
     */
    override fun invoke() {
        onConversionClick(fileInfo, passwordState.value)
    }
}
