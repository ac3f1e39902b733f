/*
 * Declares the Room database holding the record table, with the date-time converter registered,
 * and hands out one shared instance that is built on first request and reused afterwards.
 */
package com.example.module_zqc_pdf_converter.room

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.example.module_zqc_pdf_converter.room.dao.ConversionRecordDao
import com.example.module_zqc_pdf_converter.room.entity.RecordEntity

@Database(entities = [RecordEntity::class], version = 1, exportSchema = false)
@TypeConverters(LocalDateTimeConverter::class)
abstract class PDFDatabase : RoomDatabase() {

    abstract fun conversionRecordDao(): ConversionRecordDao

    //伴生对象
    companion object {

        private var instance: PDFDatabase? = null

        /**
         * Synchronized on the companion, so two threads cannot both build a database; the first
         * build is cached and returned to every later caller.
         */
        @Synchronized
        fun getDatabase(context: Context): PDFDatabase {

            instance?.let { return it }

            // The application context keeps the cached instance from holding an Activity.
            return Room.databaseBuilder(

                context.applicationContext, PDFDatabase::class.java, "pdf_converter_database"

            ).build().apply {

                instance = this

            }
        }
    }
}
