package com.example.module_zqc_pdf_converter.ui_composable.theme

import androidx.compose.ui.graphics.Color

// Blue of the top bars; titles on it are white.
val myTopBarColor = Color(0xFF3F7BF6)

// Light page background behind cards and lists.
val scaffoldBackgroundColor = Color(0xFFF4F6FA)

// Vertical gradient of the main screen's header band.
val mainScreenBgBrush: List<Color> = listOf(Color(0xFF3F7BF6), Color(0xFF7FA9FF))
