/*
 * Composable function object that draws the rounded Delete icon tinted with the color given at
 * construction, so the icon can share one color with the dropdown text.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

internal class DropdownDeleteIconContent(
    private val dropdownTextColor: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // contentDescription is null, so accessibility services treat this image as decorative and
        // announce nothing.
        Image(
            imageVector = Icons.Rounded.Delete,
            contentDescription = null,
            colorFilter = ColorFilter.tint(dropdownTextColor),
        )
    }
}
