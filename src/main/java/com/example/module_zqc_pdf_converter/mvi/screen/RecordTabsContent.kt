/*
 * Lays out a tab strip above a record list in a full-size column, reading the records from
 * fileInfo through readFileInfo each time it composes. Tab selection lives in selectedTabIndex,
 * which CustomTabLayout receives as mutable state, so a tab change is visible to every holder of
 * that same state object. Item clicks and sharing go straight to the caller's callbacks. Rename
 * and delete instead go through recordViewModel: each stores the chosen path and then opens the
 * matching dialog.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.module_zqc_pdf_converter.mvi.vm.RecordViewModel
import com.example.module_zqc_pdf_converter.room.entity.RecordEntity
import com.example.module_zqc_pdf_converter.ui_composable.component.CustomTabLayout

internal class RecordTabsContent(
    private val selectedTabIndex: MutableIntState,
    private val onItemClicked: (String) -> Unit,
    private val onShareClick: (String) -> Unit,
    private val fileInfo: State<List<RecordEntity>>,
    private val recordViewModel: RecordViewModel,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            // Vertical padding of 12dp separates the strip from the screen top and from the list
            // below.
            CustomTabLayout(
                tabs = tabs,
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 12.dp),
                selectedIndex = selectedTabIndex,
            )

            RecordContent(
                fileInfo = readFileInfo(fileInfo),
                modifier = Modifier.weight(1f),
                onItemClicked = onItemClicked,
                onRenameClick = ShowRenameDialogAction(recordViewModel),
                onDeleteClick = ShowDeleteDialogAction(recordViewModel),
                onShareClick = onShareClick,
            )
        }
    }
}
