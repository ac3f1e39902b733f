/*
 * Draws the conversion record screen: a scaffold with a top bar and the tabbed record list, plus a
 * rename or delete dialog chosen by the view model's dialogType. The selected tab index picks
 * which records flow from RecordViewModel is collected. The list content receives that state along
 * with the open and share callbacks. Both dialogs act on the view model's clickFilePath, report
 * through modifyRecord or deleteRecord, then call dismissDialog.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.example.module_zqc_pdf_converter.mvi.vm.RecordViewModel
import com.example.module_zqc_pdf_converter.type.RecordDialogType
import com.example.module_zqc_pdf_converter.ui_composable.theme.scaffoldBackgroundColor

@Composable
fun ConversionRecordScreen(
    state: RecordViewModel,
    openFile: (String) -> Unit,
    modifyRecord: (String, String) -> Unit,
    deleteRecord: (String) -> Unit,
    shareRecord: (String) -> Unit
) {
    // Starts on the first tab, index 0; changing it re-keys the remembered query below.
    val selectedTabIndex = remember { mutableIntStateOf(0) }
    // A new query per tab; the list keeps showing the old rows until it emits.
    val recordsState = remember(selectedTabIndex.intValue) {
        state.records(selectedTabIndex.intValue)
    }.collectAsState(emptyList())
    val dialogType by state.dialogType.collectAsState()
    val clickFilePathState = state.clickFilePath.collectAsState()
    // Held at screen level rather than inside the dialog, so the typed name outlives the dialog's
    // composition; the dismiss and cancel paths hand it to ResetRenameAction.
    val newFileName = remember { mutableStateOf("") }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { ConversionRecordTopBar() },
        containerColor = scaffoldBackgroundColor
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // RecordTabsContent returns a composable lambda that is invoked at once; it gets the
            // tab index state itself, so it can switch the tab that keys the query above.
            RecordTabsContent(selectedTabIndex, openFile, shareRecord, recordsState, state)()
        }
    }

    when (dialogType) {
        RecordDialogType.RENAME -> AlertDialog(
            onDismissRequest = ResetRenameAction(state, newFileName),
            title = { Text(text = "重命名") },
            text = {
                OutlinedTextField(
                    value = newFileName.value,
                    onValueChange = SetNewFileNameAction(newFileName),
                    placeholder = { Text(text = "请输入新文件名") },
                    singleLine = true
                )
            },
            confirmButton = {
                TextButton(
                    onClick = RenameClickAction({ p, n ->
                        modifyRecord(p, n)
                        // The record change is requested first and the dialog closed afterwards;
                        // the action gets the clicked path as a State rather than its value.
                        state.dismissDialog()
                    }, newFileName, clickFilePathState)
                ) { Text(text = "确定") }
            },
            dismissButton = {
                TextButton(onClick = ResetRenameAction(state, newFileName)) { Text(text = "取消") }
            }
        )

        RecordDialogType.DELETE -> AlertDialog(
            onDismissRequest = DismissDialogAction(state),
            title = { Text(text = "删除记录") },
            text = { Text(text = "确定删除该记录吗？") },
            confirmButton = {
                TextButton(
                    onClick = DeleteClickAction({ p ->
                        deleteRecord(p)
                        // Same order as rename: deleteRecord runs with the clicked path, then the
                        // dialog closes.
                        state.dismissDialog()
                    }, clickFilePathState)
                ) { Text(text = "确定") }
            },
            dismissButton = {
                TextButton(onClick = DismissDialogAction(state)) { Text(text = "取消") }
            }
        )

        // No dialog is drawn over the list.
        RecordDialogType.NONE -> Unit
    }
}
