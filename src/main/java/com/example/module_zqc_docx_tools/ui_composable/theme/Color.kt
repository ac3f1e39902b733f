package com.example.module_zqc_docx_tools.ui_composable.theme

import androidx.compose.ui.graphics.Color

// Light grey-white page background behind the tool tiles
val scaffoldBackgroundColor = Color(0xFFF5F6FA)

// Vertical gradient of the header band, dark enough at the top for the white title
val toolsScreenBgBrush = listOf(
    Color(0xFF1E5EEB),
    Color(0xFF4F8CFA),
)
