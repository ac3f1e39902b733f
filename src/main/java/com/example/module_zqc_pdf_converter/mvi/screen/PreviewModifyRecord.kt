/*
 * No-op two-string callback: both arguments are ignored, nothing happens.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

internal object PreviewModifyRecord : (String, String) -> Unit {
    override fun invoke(
        p1: String,
        p2: String,
    ) {
    }
}
