/*
 * Draws the list of conversion records: an empty placeholder, or a lazy column of rows. Each row
 * shows a record's details and a menu with rename, delete and share. Each row hands its record and
 * the matching caller callback to small action objects for its clicks, so the only state kept here
 * is each row's menu flag. Rows are keyed through RecordItemKeyAccessor and typed through
 * RecordItemContentTypeAccessor, both built over the same list.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.module_zqc_pdf_converter.ui_composable.component.FileDetails
import com.example.module_zqc_pdf_converter.room.entity.RecordEntity

// Record tabs; every tab but the first filters by its lowercase name as file suffix.
val tabs = listOf("全部", "PDF", "DOCX", "XLSX", "PPTX", "TXT")

/**
 * Returns the State's current value; a composable that calls it subscribes to that State at the
 * call site.
 */
fun readFileInfo(s: State<List<RecordEntity>>): List<RecordEntity> = s.value

/**
 * Same as readFileInfo, for the clicked file path.
 */
fun readClickFilePath(s: State<String>): String = s.value

/**
 * Text and icon colour shared by all three menu entries.
 */
private val dropdownTextColor = Color(0xFF333333)

/**
 * The suppression covers the casts of the selector objects and of the key accessor to the plain
 * function types that items() takes.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun RecordContent(
    fileInfo: List<RecordEntity>,
    modifier: Modifier,
    onItemClicked: (String) -> Unit,
    onRenameClick: (String) -> Unit,
    onDeleteClick: (String) -> Unit,
    onShareClick: (String) -> Unit
) {
    // With no records, a grey placeholder fills the area and the function returns before any list
    // is built.
    if (fileInfo.isEmpty()) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = "暂无记录", color = Color.Gray)
        }
        return
    }
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // uid is never null, so the key accessor's result can be used as a non-null key.
        items(
            count = fileInfo.size,
            key = RecordItemKeyAccessor(RecordUidSelector as (Any?) -> Any?, fileInfo) as (Int) -> Any,
            contentType = RecordItemContentTypeAccessor(RecordFileNameSelector as (Any?) -> Any?, fileInfo)
        ) { index ->
            RecordItem(fileInfo[index], onItemClicked, onRenameClick, onDeleteClick, onShareClick)
        }
    }
}

/**
 * One record row: the details take all the width left over by the menu button, and a tap elsewhere
 * on the row goes to onItemClicked through RecordItemClickAction.
 */
@Composable
private fun RecordItem(
    record: RecordEntity,
    onItemClicked: (String) -> Unit,
    onRenameClick: (String) -> Unit,
    onDeleteClick: (String) -> Unit,
    onShareClick: (String) -> Unit
) {
    // Menu open flag for each row; since items are keyed, it stays with its record when rows
    // shift.
    val expanded = remember { mutableStateOf(false) }
    // There is no end padding, so the menu button sits against the row's right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .clickable(onClick = RecordItemClickAction(onItemClicked, record))
            .padding(start = 14.dp, top = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            FileDetails(record.fileName, record.fileSize, record.fileTime)
        }
        // The Box anchors the DropdownMenu to the icon button, so the menu opens next to it.
        Box {
            IconButton(onClick = { expanded.value = true }) {
                RecordMoreIcon()
            }
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                // Each entry's onClick wraps the record-bound callback in a dropdown action and
                // also receives the expanded state.
                DropdownMenuItem(
                    text = { DropdownRenameText(dropdownTextColor)() },
                    leadingIcon = { DropdownEditIconContent(dropdownTextColor)() },
                    onClick = FileRecordRenameAction(
                        DropdownRenameAction(RecordRenameAction(onRenameClick, record)), expanded
                    )
                )
                DropdownMenuItem(
                    text = { DropdownDeleteLabel(dropdownTextColor)() },
                    leadingIcon = { DropdownDeleteIconContent(dropdownTextColor)() },
                    onClick = FileRecordDeleteAction(
                        DropdownDeleteClickAction(RecordDeleteAction(onDeleteClick, record)), expanded
                    )
                )
                DropdownMenuItem(
                    text = { DropdownShareLabel(dropdownTextColor)() },
                    leadingIcon = { DropdownShareIconContent(dropdownTextColor)() },
                    onClick = FileRecordShareAction(
                        DropdownShareClickAction(RecordShareAction(onShareClick, record)), expanded
                    )
                )
            }
        }
    }
}
