/*
 * Binds one record to an item-click callback and passes only that record's filePath on each call.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import com.example.module_zqc_pdf_converter.room.entity.RecordEntity

internal class RecordItemClickAction(
    private val onItemClicked: (String) -> Unit,
    private val file: RecordEntity,
) : () -> Unit {
    override fun invoke() {
        // The callback receives the path string, not the RecordEntity.
        onItemClicked(file.filePath)
    }
}
