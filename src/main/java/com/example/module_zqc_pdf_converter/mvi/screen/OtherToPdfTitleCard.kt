/*
 * Wraps OtherToPdfTitle in a Surface with 20dp rounded corners, a pale fill and 20dp vertical
 * padding. Because it extends LazyItemScope, it can be called only where that receiver is in
 * scope, such as inside a lazy list item.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The Surface's contentColor reaches OtherToPdfTitle, because its Text sets no color of its own.
 */
@Composable
internal fun LazyItemScope.OtherToPdfTitleCard() {
    // The styling matches PdfToOtherTitleCard, so change both together to keep the two entries
    // alike.
    Surface(
        modifier = Modifier.padding(vertical = 20.dp),
        shape = RoundedCornerShape(20.dp),
        color = Color(0xFFEEF1F7),
        contentColor = Color(0xFF2C4168),
        content = {
            OtherToPdfTitle()
        },
    )
}
