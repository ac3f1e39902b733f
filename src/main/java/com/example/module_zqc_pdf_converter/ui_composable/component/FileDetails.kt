package com.example.module_zqc_pdf_converter.ui_composable.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// A file's name over its size and time, as the file lists and the conversion screen show it.
@Composable
fun FileDetails(name: String, size: String, time: String) {
    Text(text = name, fontSize = 15.sp, color = Color(0xFF1F2633))
    Row(modifier = Modifier.padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(text = size, fontSize = 12.sp, color = Color.Gray)
        Text(text = time, fontSize = 12.sp, color = Color.Gray)
    }
}
