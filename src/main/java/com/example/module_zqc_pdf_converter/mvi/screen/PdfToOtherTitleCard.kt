/*
 * Puts PdfToOtherTitle inside a tinted Surface with 20dp rounded corners, styled the same as
 * OtherToPdfTitleCard.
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
 * The LazyItemScope receiver restricts calls to a lazy list item.
 */
@Composable
internal fun LazyItemScope.PdfToOtherTitleCard() {

    // Only vertical padding is set, so the horizontal width comes from the enclosing item.
    Surface(
        modifier = Modifier.padding(vertical = 20.dp),
        shape = RoundedCornerShape(20.dp),
        color = Color(0xFFEEF1F7),
        contentColor = Color(0xFF2C4168),
        content = {
            PdfToOtherTitle()
        },
    )
}
