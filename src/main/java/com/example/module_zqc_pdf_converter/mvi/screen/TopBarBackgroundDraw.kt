/*
 * Draw callback that fills the whole drawing area with myTopBarColor; drawRect starts at the
 * origin, and the rectangle matches the scope's current size.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.example.module_zqc_pdf_converter.ui_composable.theme.myTopBarColor

internal object TopBarBackgroundDraw : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        with(canvas) { drawRect(myTopBarColor, size = Size(size.width, size.height)) }
    }
}
