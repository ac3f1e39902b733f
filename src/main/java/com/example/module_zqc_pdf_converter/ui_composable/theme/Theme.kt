package com.example.module_zqc_pdf_converter.ui_composable.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val LightColorScheme = lightColorScheme(
    primary = myTopBarColor,
    onPrimary = Color.White,
    secondary = Color(0xFF7FA9FF),
    onSecondary = Color.White,
    background = scaffoldBackgroundColor,
    onBackground = Color(0xFF1F2633),
    surface = Color.White,
    onSurface = Color(0xFF1F2633),
)

@Composable
fun ZqcPDFTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = LightColorScheme, content = content)
}
