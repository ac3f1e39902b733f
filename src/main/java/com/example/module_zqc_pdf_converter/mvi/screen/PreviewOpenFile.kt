/*
 * No-op callback: invoking it with any string does nothing.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

internal object PreviewOpenFile : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
