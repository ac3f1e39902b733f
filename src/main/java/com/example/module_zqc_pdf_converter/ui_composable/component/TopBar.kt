package com.example.module_zqc_pdf_converter.ui_composable.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.example.module_zqc_pdf_converter.mvi.screen.BackClickAction
import com.example.module_zqc_pdf_converter.mvi.screen.TopBarBackgroundDraw
import com.example.module_zqc_pdf_converter.mvi.screen.TopBarCanvasDrawer

// The bar itself is transparent; its blue background is drawn behind it, status bar area included.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun transparentBarColors() = TopAppBarDefaults.centerAlignedTopAppBarColors(
    containerColor = Color.Transparent,
    titleContentColor = Color.White,
    navigationIconContentColor = Color.White,
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyNoNavIconTopBar(title: String) {
    CenterAlignedTopAppBar(
        title = { Text(text = title, fontSize = 18.sp) },
        modifier = Modifier.drawBehind(TopBarBackgroundDraw),
        colors = transparentBarColors(),
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyTopBar(title: String, onBack: () -> Unit) {
    CenterAlignedTopAppBar(
        title = { Text(text = title, fontSize = 18.sp) },
        modifier = Modifier.drawBehind(TopBarCanvasDrawer),
        navigationIcon = {
            IconButton(onClick = BackClickAction(onBack)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        },
        colors = transparentBarColors(),
    )
}
