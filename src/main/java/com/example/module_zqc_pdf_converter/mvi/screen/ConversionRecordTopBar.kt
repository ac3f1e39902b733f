/*
 * Top bar for the conversion record screen, drawn by MyNoNavIconTopBar with a fixed title string.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.runtime.Composable
import com.example.module_zqc_pdf_converter.ui_composable.component.MyNoNavIconTopBar

@Composable
internal fun ConversionRecordTopBar() {
    MyNoNavIconTopBar(title = "转换记录")
}
