/*
 * Composable function object that draws the rounded Edit icon tinted with the color given at
 * construction, so the icon can share one color with the dropdown text.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

internal class DropdownEditIconContent(
    private val dropdownTextColor: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // With contentDescription null, accessibility services skip this icon and announce nothing
        // for it.
        Image(
            imageVector = Icons.Rounded.Edit,
            contentDescription = null,
            colorFilter = ColorFilter.tint(dropdownTextColor),
        )
    }
}
