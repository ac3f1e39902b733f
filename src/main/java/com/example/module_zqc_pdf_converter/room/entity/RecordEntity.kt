/*
 * One row of the record table; uid defaults to 0 so Room assigns a new key on insert, and
 * recordDateTime is stored as text.
 */
package com.example.module_zqc_pdf_converter.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import org.threeten.bp.LocalDateTime

/**
 * Size and time are plain strings, so only uid gives the listings their order.
 */
@Entity(tableName = "record_table")
data class RecordEntity(

    @PrimaryKey(autoGenerate = true)
    val uid: Int = 0,

    @ColumnInfo(name = "file_name")
    val fileName: String,

    @ColumnInfo(name = "file_path")
    val filePath: String,

    @ColumnInfo(name = "file_size")
    val fileSize: String,

    @ColumnInfo(name = "file_time")
    val fileTime: String,

    @ColumnInfo(name = "file_suffix")
    val fileSuffix: String,

    @ColumnInfo(name = "record_date_time")
    val recordDateTime: LocalDateTime
)
