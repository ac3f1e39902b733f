/*
 * Binds one record to a delete callback and passes only that record's filePath on each call.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import com.example.module_zqc_pdf_converter.room.entity.RecordEntity

internal class RecordDeleteAction(
    private val onDeleteClick: (String) -> Unit,
    private val file: RecordEntity,
) : () -> Unit {
    override fun invoke() {
        // The path is read at call time from the stored entity.
        onDeleteClick(file.filePath)
    }
}
