/*
 * Declares the Room queries on the record table: inserts that replace a row with a clashing key,
 * delete and rename matched by file path, and two observable listings sorted newest uid first.
 */
package com.example.module_zqc_pdf_converter.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.example.module_zqc_pdf_converter.room.entity.RecordEntity

import kotlinx.coroutines.flow.Flow

/**
 * Delete and rename affect every row whose file_path equals the argument, so duplicate paths
 * change together; each Flow listing emits again when the table changes.
 */
@Dao
interface ConversionRecordDao {

    /**
     * 插入文件数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFileData(vararg conversionRecord: RecordEntity)

    /**
     * 删除文件数据(文件路径)
     */
    @Query("delete from record_table where file_path = :filePath")
    suspend fun deleteFileByPath(filePath: String)

    /**
     * 修改文件名称(文件路径,新文件名称)
     */
    @Query("update record_table set file_name = :newFileName where file_path = :filePath")
    suspend fun renameFileName(filePath: String, newFileName:String)

    /**
     * 加载所有文件数据
     */
    @Query("select * from record_table order by uid desc")
    fun loadAllFileData(): Flow<List<RecordEntity>>

    /**
     * 加载指定类型文件数据
     */
    @Query("select * from record_table where file_suffix = :suffixName order by uid desc")
    fun loadFileByType(suffixName: String): Flow<List<RecordEntity>>
}
