package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun OtherToPdfTitle() {
    // Header text for the other-formats-to-PDF entry, with the same padding and size as
    // PdfToOtherTitle.
    Text(
        modifier = Modifier.padding(15.dp),
        text = "其他格式转PDF",
        fontSize = 18.sp
    )
}
