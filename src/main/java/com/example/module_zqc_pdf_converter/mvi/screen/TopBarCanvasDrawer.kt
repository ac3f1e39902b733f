/*
 * Fills the whole draw area with the top bar color.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.example.module_zqc_pdf_converter.ui_composable.theme.myTopBarColor

// Top bar drawing
internal object TopBarCanvasDrawer : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // Size copies the canvas width and height, so the rect covers it from the origin.
        canvas.drawRect(
            color = myTopBarColor,
            size = Size(canvas.size.width, canvas.size.height)
        )
    }
}
