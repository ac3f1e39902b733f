/*
 * Stateless selector that returns a record's fileName, with the result typed as Any?.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import com.example.module_zqc_pdf_converter.room.entity.RecordEntity

internal object RecordFileNameSelector : (RecordEntity) -> Any? {
    override fun invoke(it: RecordEntity): Any? = it.fileName
}
