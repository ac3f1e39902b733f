/*
 * Composable function object showing the fixed share label text in the color given at
 * construction.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class DropdownShareLabel(
    private val dropdownTextColor: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The literal text stays the same whatever locale the device uses.
        Text("分享", color = dropdownTextColor)
    }
}
