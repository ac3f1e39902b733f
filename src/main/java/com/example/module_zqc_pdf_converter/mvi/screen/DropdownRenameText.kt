/*
 * Composable menu label that draws its fixed text in the color given to the constructor, without
 * its own modifier or style.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class DropdownRenameText(
    private val dropdownTextColor: Color,
) {
    @Composable
    operator fun invoke() {
        Text(text = "重命名", color = dropdownTextColor)
    }
}
