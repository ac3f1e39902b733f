/*
 * Lets Room store LocalDateTime values as text, formatting and parsing with one fixed pattern, so
 * a saved value keeps only whole seconds.
 */
package com.example.module_zqc_pdf_converter.room

import androidx.room.TypeConverter

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class LocalDateTimeConverter {

    //指定时间的格式
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    @TypeConverter
    fun fromLocalDateTime(recordDateTime: LocalDateTime): String {
        return recordDateTime.format(formatter)
    }

    @TypeConverter
    fun toLocalDateTime(recordDateTime: String): LocalDateTime {
        // Throws if stored text does not match the pattern.
        return LocalDateTime.parse(recordDateTime, formatter)
    }
}
