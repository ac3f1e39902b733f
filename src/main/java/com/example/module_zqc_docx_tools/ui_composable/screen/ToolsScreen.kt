/*
 * Builds the document-tools home screen: a title and banner over a gradient header, then a 2x2
 * grid of image tiles that each start one tool. Three tiles call their callbacks directly. The
 * PDF-encrypt tile instead opens one of two bottom sheets, chosen by whether a password is stored
 * under "PDF_ENCRYPT_PWD". Both sheets call onPDFEncrypt when confirmed. The tiles and the sheets
 * share one coroutine scope and two sheet states.
 */
package com.example.module_zqc_docx_tools.ui_composable.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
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
import com.example.module_zqc_docx_tools.R
import com.example.module_zqc_docx_tools.ui_composable.component.ModalBottomSheetWithActions
import com.example.module_zqc_docx_tools.ui_composable.component.ModalBottomSheetWithPasswordActions
import com.example.module_zqc_docx_tools.ui_composable.ext.noRippleClickable
import com.example.module_zqc_docx_tools.ui_composable.theme.scaffoldBackgroundColor
import com.example.module_zqc_docx_tools.ui_composable.theme.toolsScreenBgBrush
import com.torvato.lib_base.utils.MmkvUtils
import kotlinx.coroutines.launch

@Composable
@Preview
private fun ToolsScreenPreview() {
    // Empty lambdas let the layout render in the preview without any navigation behind it.
    ToolsScreen({}, {}, {}, {})
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToolsScreen(
    onOCRClick: () -> Unit,
    onPDFEncrypt: () -> Unit,
    onResumeMaking: () -> Unit,
    onResumeTemp: () -> Unit,
) {
    // The density is read here during composition so the draw block below can turn the header's dp
    // height into pixels.
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    // Skipping the partially expanded state makes expand() go straight to full height; each sheet
    // has its own state so it can be opened and hidden on its own.
    val modalSheetSetPwdState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val modalSheetEnterPwdState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheets are placed after the Column inside the Scaffold content, so they are composed
    // along with the screen and shown only when their state expands.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = scaffoldBackgroundColor,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                // Gradient header band behind the top of the screen
                .drawWithCache {
                    // drawWithCache keeps this brush and height until the size or the values read
                    // here change, rather than rebuilding them on every draw.
                    val gradient = Brush.verticalGradient(toolsScreenBgBrush)
                    // The band has a fixed height whatever the column's size; at a density of 3.0,
                    // 165dp becomes 495px.
                    val gradientHeight = with(density) { 165.dp.toPx() }
                    onDrawBehind {
                        // The modifier comes before both paddings, so the band spans the full
                        // width, including the 18dp side margins.
                        drawRect(gradient, size = Size(size.width, gradientHeight))
                    }
                }
                .padding(innerPadding)
                .padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "文档处理",
                color = Color.White,
                fontSize = 25.sp,
                modifier = Modifier
                    .padding(top = 25.dp),
            )
            // The height is set before the top padding, so the 200dp includes the 18dp and the
            // picture is stretched into the remaining 182dp.
            Image(
                painter = painterResource(R.mipmap.module_docx_tool_img1),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .padding(top = 18.dp),
                contentScale = ContentScale.FillBounds
            )
            // Weight 1f gives this block all the height the title and banner leave over, so the
            // tile rows sit at its top.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(top = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each tile has weight 1f and a 10dp inner margin on the side facing its
                // neighbour, so the two tiles are equal in width with a 20dp gap between them.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The OCR tile calls its callback directly.
                    Image(
                        painter = painterResource(R.mipmap.module_docx_tool_img2),
                        contentDescription = null,
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 10.dp)
                            .noRippleClickable {
                                onOCRClick.invoke()
                            },
                        contentScale = ContentScale.Crop
                    )
                    // The resume-making tile calls its callback directly.
                    Image(
                        painter = painterResource(R.mipmap.module_docx_tool_img3),
                        contentDescription = null,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 10.dp)
                            .noRippleClickable {
                                onResumeMaking.invoke()
                            },
                        contentScale = ContentScale.Crop
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    // This tile never calls onPDFEncrypt itself; that happens only through one of
                    // the two sheets below.
                    Image(
                        painter = painterResource(R.mipmap.module_docx_tool_img4),
                        contentDescription = null,
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 10.dp)
                            .noRippleClickable {
                                // expand() is a suspend function, so it runs in the screen's scope
                                // rather than in the click handler.
                                scope.launch {
                                    // No stored password yet: ask to set one, otherwise ask to enter it
                                    if (MmkvUtils.get<String>("PDF_ENCRYPT_PWD", "").isEmpty()) {
                                        modalSheetSetPwdState.expand()
                                    } else {
                                        modalSheetEnterPwdState.expand()
                                    }
                                }
                            },
                        contentScale = ContentScale.Crop
                    )
                    // The template tile calls its callback directly.
                    Image(
                        painter = painterResource(R.mipmap.module_docx_tool_img5),
                        contentDescription = null,
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 10.dp)
                            .noRippleClickable {
                                onResumeTemp.invoke()
                            },
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }

        // Opened when no password is stored. launch returns at once, so onPDFEncrypt runs while
        // the hide animation is still playing.
        ModalBottomSheetWithPasswordActions(
            sheetState = modalSheetSetPwdState,
            onConfirm = {
                scope.launch {
                    modalSheetSetPwdState.hide()
                }
                onPDFEncrypt.invoke()
            }
        )
        // Opened when a password is stored. It follows the same order as the sheet above: it
        // starts hiding, then calls onPDFEncrypt straight away.
        ModalBottomSheetWithActions(
            sheetState = modalSheetEnterPwdState,
            onConfirm = {
                scope.launch {
                    modalSheetEnterPwdState.hide()
                }
                onPDFEncrypt.invoke()
            }
        )
    }
}
