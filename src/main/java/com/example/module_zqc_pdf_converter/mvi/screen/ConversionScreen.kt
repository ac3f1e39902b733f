/*
 * Shows one file's details with a start button and runs the conversion dialogs around it. The view
 * model's dialogType decides which dialog is drawn: a password prompt, a progress dialog fed by
 * its progress flow, or a success dialog showing the path from successFilePath. The start button
 * sends PDF files through the password prompt and other files straight to conversion. Both paths
 * request the progress dialog before calling conversionClick. Closing the progress dialog and
 * reaching success are left to the view model; this screen only reads those states.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.example.module_zqc_pdf_converter.entity.FileInfo
import com.example.module_zqc_pdf_converter.mvi.vm.ConversionViewModel
import com.example.module_zqc_pdf_converter.type.DialogType
import com.example.module_zqc_pdf_converter.ui_composable.component.FileDetails
import com.example.module_zqc_pdf_converter.ui_composable.component.MyTopBar
import com.example.module_zqc_pdf_converter.ui_composable.theme.myTopBarColor
import com.example.module_zqc_pdf_converter.ui_composable.theme.scaffoldBackgroundColor

@Composable
fun ConversionScreen(
    viewModel: ConversionViewModel,
    pdfTitle: String,
    pdfFileInfo: FileInfo,
    back: () -> Unit,
    conversionClick: (FileInfo, String?) -> Unit,
    openFileClick: (String) -> Unit
) {
    // An Activity: the start click's member check casts it.
    val context = LocalContext.current
    // Each collected value triggers recomposition: a new dialogType swaps the dialog, and each
    // progress value redraws the bar and percentage.
    val dialogType by viewModel.dialogType.collectAsState()
    val progress by viewModel.progress.collectAsState()
    // Kept as the State itself and handed to the success dialog and PreviewClickAction.
    val successPathState = viewModel.successFilePath.collectAsState()
    // Password text owned by the screen, so it persists across showings of the password dialog; it
    // is passed to ConversionClickAction together with the file info.
    val passwordState = remember { mutableStateOf("") }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { MyTopBar(title = pdfTitle, onBack = back) },
        containerColor = scaffoldBackgroundColor
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            // White card with the file's name, size and creation time, placed 32dp above the start
            // button.
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    FileDetails(pdfFileInfo.fileName, pdfFileInfo.fileSize, pdfFileInfo.creationTime)
                }
            }
            // Modifiers apply in order: the box is clipped to a pill with a 24dp radius, half its
            // 48dp height, then filled with the bar colour and made clickable.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(myTopBarColor)
                    .noRippleClickable(context) {
                        // A PDF may be protected, so ask for its password first.
                        if (pdfFileInfo.fileName.endsWith(".pdf", ignoreCase = true)) {
                            viewModel.showDialog(DialogType.PASSWORD)
                        } else {
                            // A non-PDF file needs no password, so the progress dialog opens and
                            // conversion starts at once with a null password.
                            viewModel.showDialog(DialogType.PROGRESSING)
                            conversionClick(pdfFileInfo, null)
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(text = "开始转换", color = Color.White, fontSize = 16.sp)
            }
        }
    }

    when (dialogType) {
        // Dismissing or cancelling closes the prompt without converting.
        DialogType.PASSWORD -> AlertDialog(
            onDismissRequest = { viewModel.dismissDialog() },
            title = { Text(text = "请输入文件密码") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(text = "文件无密码可直接确定", fontSize = 13.sp, color = Color.Gray)
                    OutlinedTextField(
                        value = passwordState.value,
                        onValueChange = PasswordChangeAction(passwordState),
                        placeholder = { Text(text = "文件密码") },
                        singleLine = true
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = ConversionClickAction({ info, pwd ->
                        viewModel.showDialog(DialogType.PROGRESSING)
                        conversionClick(info, pwd)
                    }, pdfFileInfo, passwordState)
                ) { Text(text = "确定") }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.dismissDialog() }) { Text(text = "取消") }
            }
        )

        // The user cannot close this dialog: the dismiss callback does nothing and back press and
        // outside taps are disabled, so it stays until dialogType changes.
        DialogType.PROGRESSING -> AlertDialog(
            onDismissRequest = {},
            title = { Text(text = "正在转换...") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    LinearProgressIndicator(
                        progress = { progress },
                        modifier = Modifier.fillMaxWidth(),
                        color = myTopBarColor
                    )
                    // Truncates to a whole percent: a progress of 0.457 gives 45.7, shown as 45%.
                    Text(text = "${(progress * 100).toInt()}%")
                }
            },
            confirmButton = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        )

        // Shows the output path; the preview button hands openFileClick and the path State to
        // PreviewClickAction.
        DialogType.SUCCESS -> AlertDialog(
            onDismissRequest = { viewModel.dismissDialog() },
            title = { Text(text = "转换成功") },
            text = { Text(text = successPathState.value) },
            confirmButton = {
                TextButton(onClick = PreviewClickAction(openFileClick, successPathState)) {
                    Text(text = "预览")
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.dismissDialog() }) { Text(text = "关闭") }
            }
        )

        // NONE and ALERT draw nothing here, so an ALERT type shows no dialog on this screen.
        DialogType.NONE, DialogType.ALERT -> Unit
    }
}
