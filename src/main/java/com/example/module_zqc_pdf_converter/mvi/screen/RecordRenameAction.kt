/*
 * Binds one record to a rename callback and passes only that record's filePath on each call.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import com.example.module_zqc_pdf_converter.room.entity.RecordEntity

internal class RecordRenameAction(
    private val onRenameClick: (String) -> Unit,
    private val file: RecordEntity,
) : () -> Unit {
    override fun invoke() {
        // Renaming is identified by path here, not by uid.
        onRenameClick(file.filePath)
    }
}
