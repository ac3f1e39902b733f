/*
 * Lists the files from the view model's pdfFiles flow so the user can pick one, and passes the
 * tapped file to goNextPage. An empty list shows a centred grey placeholder instead. Each row
 * shows the file's name, size and creation time in a rounded white tile.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.module_zqc_pdf_converter.entity.FileInfo
import com.example.module_zqc_pdf_converter.mvi.vm.ConversionViewModel
import com.example.module_zqc_pdf_converter.ui_composable.component.FileDetails
import com.example.module_zqc_pdf_converter.ui_composable.component.MyTopBar
import com.example.module_zqc_pdf_converter.ui_composable.theme.scaffoldBackgroundColor

@Composable
fun ConversionSelectScreen(
    vm: ConversionViewModel,
    title: String,
    onBack: () -> Unit,
    goNextPage: (FileInfo) -> Unit
) {
    // Recomposes whenever pdfFiles emits a new list; this screen only reads the flow.
    val files by vm.pdfFiles.collectAsState()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { MyTopBar(title = title, onBack = onBack) },
        containerColor = scaffoldBackgroundColor
    ) { paddingValues ->
        if (files.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                Text(text = "暂无文件", color = Color.Gray)
            }
        } else {
            // Rows are spaced 10dp apart with 12dp around the list; with no keys given, items are
            // identified by position.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentPadding = PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Modifier order matters here. clip comes before background and clickable, so the
                // fill and the touch ripple follow the 10dp corners. padding comes last, so the
                // 14dp inset lies inside the clickable area.
                items(files) { fileInfo ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color.White)
                            .clickable { goNextPage(fileInfo) }
                            .padding(14.dp)
                    ) {
                        FileDetails(fileInfo.fileName, fileInfo.fileSize, fileInfo.creationTime)
                    }
                }
            }
        }
    }
}
