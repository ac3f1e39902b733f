/*
 * Binds one record to a share callback and passes only that record's filePath on each call.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import com.example.module_zqc_pdf_converter.room.entity.RecordEntity

internal class RecordShareAction(
    private val onShareClick: (String) -> Unit,
    private val file: RecordEntity,
) : () -> Unit {
    override fun invoke() {
        // The path is read from the stored entity each time the action is invoked.
        onShareClick(file.filePath)
    }
}
