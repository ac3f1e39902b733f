/*
 * Header text for the PDF-to-other-formats entry, at 18sp.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun PdfToOtherTitle() {
    // The 15dp padding applies on all four sides, and no color is set, so the text takes the
    // surrounding content color.
    Text(
        modifier = Modifier.padding(15.dp),
        text = "PDF转其他格式",
        fontSize = 18.sp
    )
}
