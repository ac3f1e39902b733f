/*
 * Draws a converter home screen: a white title and a banner over a gradient band, then two
 * labelled three-column grids of five image tiles each. Tapping a tile sends its zero-based
 * position in its own grid to one of two callbacks. Both grids use indices 0 to 4, so only the
 * callback that fires tells them apart. No state is held here, and the callbacks are only passed
 * down.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.module_zqc_pdf_converter.R
import com.example.module_zqc_pdf_converter.ui_composable.theme.mainScreenBgBrush
import com.example.module_zqc_pdf_converter.ui_composable.theme.scaffoldBackgroundColor

@Composable
fun MainScreen(
    onPdfToOtherClick: (index: Int) -> Unit,
    onOtherToPdfClick: (index: Int) -> Unit
) {
    // Read during composition and captured by the draw block below, where it converts 165.dp to
    // pixels.
    val density = LocalDensity.current
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = scaffoldBackgroundColor
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawWithCache {
                    // The brush and pixel height are built once in the cache block and reused on
                    // redraws until the size changes. drawWithCache comes before
                    // padding(paddingValues), so the band is drawn from the Column's outer top
                    // edge.
                    val gradient = Brush.verticalGradient(mainScreenBgBrush)
                    val heightPx = with(density) { 165.dp.toPx() }
                    // Draws behind the content across the full width but only to the band height,
                    // for example 495px at density 3. Below that the scaffold color shows through.
                    onDrawBehind {
                        drawRect(
                            brush = gradient,
                            size = Size(width = size.width, height = heightPx)
                        )
                    }
                }
                .padding(paddingValues)
                .padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "PDF转换",
                modifier = Modifier.padding(top = 25.dp),
                color = Color.White,
                fontSize = 25.sp
            )

            // The top padding is applied after height(200.dp), so the stretched image gets 182dp
            // of its 200dp box.
            Image(
                painter = painterResource(R.mipmap.module_pdf_converter_img1),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .padding(top = 18.dp),
                contentScale = ContentScale.FillBounds
            )

            // 使用LazyColumn来高效渲染多个项
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The LazyColumn takes the height left after the title and banner through
                // weight(1f). Each grid inside has a fixed 250dp height, which gives the nested
                // vertical grid a bounded height inside the scrolling column.
                item { Text(text = "PDF转其他") }
                item {
                    PdfToOtherContent(onPdfToOtherClick)
                }

                item { Text(text = "其他转PDF") }
                item {
                    OtherToPdfContent(onOtherToPdfClick)
                }
            }
        }
    }
}

@Composable
private fun PdfToOtherContent(onPdfToOtherClick: (index: Int) -> Unit) {
    // The array order defines the index sent on tap. With three columns, tiles 0 to 2 fill the
    // first row and tiles 3 and 4 fill the second.
    val mipmaps = arrayOf(
        R.mipmap.module_pdf_img1,
        R.mipmap.module_pdf_img2,
        R.mipmap.module_pdf_img3,
        R.mipmap.module_pdf_img4,
        R.mipmap.module_pdf_img5
    )
    // Two rows of square cells plus 15dp spacing must fit in 250dp, or the grid scrolls within
    // itself.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .fillMaxWidth()
            .height(250.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // The index is the position in mipmaps, not a resource id. Tapping the second tile of the
        // second row sends 4.
        itemsIndexed(mipmaps) { index, imgRes ->
            Surface(
                onClick = { onPdfToOtherClick(index) }
            ) {
                // aspectRatio(1f) makes each tile a square as wide as its grid cell, and
                // FillBounds stretches the image to fit it.
                Image(
                    painter = painterResource(imgRes),
                    contentDescription = null,
                    modifier = Modifier.aspectRatio(1f),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

@Composable
private fun OtherToPdfContent(onOtherToPdfClick: (index: Int) -> Unit) {
    // Same layout as PdfToOtherContent, but indices restart at 0, so module_pdf_img6 reports 0 to
    // onOtherToPdfClick.
    val mipmaps = arrayOf(
        R.mipmap.module_pdf_img6,
        R.mipmap.module_pdf_img7,
        R.mipmap.module_pdf_img8,
        R.mipmap.module_pdf_img9,
        R.mipmap.module_pdf_img10
    )
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .fillMaxWidth()
            .height(250.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        itemsIndexed(mipmaps) { index, imgRes ->
            Surface(
                onClick = { onOtherToPdfClick(index) }
            ) {
                Image(
                    painter = painterResource(imgRes),
                    contentDescription = null,
                    modifier = Modifier.aspectRatio(1f),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

@Preview
@Composable
private fun MainScreenPreview() {
    // No-op callbacks let the preview render without a host.
    MainScreen(onPdfToOtherClick = {}, onOtherToPdfClick = {})
}
