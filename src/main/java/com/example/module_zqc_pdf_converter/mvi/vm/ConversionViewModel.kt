package com.example.module_zqc_pdf_converter.mvi.vm

import android.app.Application
import android.content.Context
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.module_zqc_pdf_converter.entity.FileInfo
import com.example.module_zqc_pdf_converter.room.PDFDatabase
import com.example.module_zqc_pdf_converter.room.entity.RecordEntity
import com.example.module_zqc_pdf_converter.type.DialogType
import com.example.module_zqc_pdf_converter.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class ConversionViewModel(application: Application) : AndroidViewModel(application) {

    private val _pdfFiles = MutableStateFlow<List<FileInfo>>(emptyList())
    val pdfFiles: StateFlow<List<FileInfo>> = _pdfFiles.asStateFlow()

    private val _dialogType = MutableStateFlow(DialogType.NONE)
    val dialogType: StateFlow<DialogType> = _dialogType.asStateFlow()

    // 0..1; set from IO threads too, which StateFlow allows.
    private val _progress = MutableStateFlow(0f)
    val progress: StateFlow<Float> = _progress.asStateFlow()

    private val _successFilePath = MutableStateFlow("")
    val successFilePath: StateFlow<String> = _successFilePath.asStateFlow()

    /**
     * Lists every file with the given extension (ignoring case) under external storage, newest first.
     */
    fun loadPdfFiles(context: Context, suffix: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _pdfFiles.value = Environment.getExternalStorageDirectory().walkTopDown()
                .filter { it.isFile && it.extension.equals(suffix, ignoreCase = true) }
                .sortedByDescending { it.lastModified() }
                .map {
                    FileInfo(
                        fileName = it.name,
                        filePath = it.absolutePath,
                        fileSize = FileUtils.formatFileSize(it.length()),
                        creationTime = formatTime(it.lastModified())
                    )
                }
                .toList()
        }
    }

    fun showDialog(type: DialogType) {
        _dialogType.value = type
    }

    fun setProgress(value: Float) {
        _progress.value = value
    }

    fun dismissDialog() {
        _dialogType.value = DialogType.NONE
        _progress.value = 0f
    }

    /**
     * Shows the success dialog for the converted file and saves it as a conversion record.
     */
    fun setSuccessFilePath(path: String) {
        _successFilePath.value = path
        _dialogType.value = DialogType.SUCCESS
        viewModelScope.launch(Dispatchers.IO) {
            val file = File(path)
            val record = RecordEntity(
                fileName = file.name,
                filePath = path,
                fileSize = FileUtils.formatFileSize(file.length()),
                fileTime = formatTime(file.lastModified()),
                fileSuffix = file.extension.lowercase(),
                recordDateTime = LocalDateTime.now()
            )
            dao().insertFileData(record)
        }
    }

    fun deleteRecord(filePath: String) {
        viewModelScope.launch(Dispatchers.IO) {
            dao().deleteFileByPath(filePath)
        }
    }

    private fun dao() = PDFDatabase.getDatabase(getApplication()).conversionRecordDao()

    private fun formatTime(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(time)
}
