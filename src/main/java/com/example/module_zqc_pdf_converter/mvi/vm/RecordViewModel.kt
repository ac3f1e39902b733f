package com.example.module_zqc_pdf_converter.mvi.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.module_zqc_pdf_converter.mvi.screen.tabs
import com.example.module_zqc_pdf_converter.room.PDFDatabase
import com.example.module_zqc_pdf_converter.room.entity.RecordEntity
import com.example.module_zqc_pdf_converter.type.RecordDialogType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RecordViewModel(application: Application) : AndroidViewModel(application) {

    private val dao = PDFDatabase.getDatabase(application).conversionRecordDao()

    // Path of the record the open dialog acts on.
    private val _clickFilePath = MutableStateFlow("")
    val clickFilePath: StateFlow<String> = _clickFilePath.asStateFlow()

    private val _dialogType = MutableStateFlow(RecordDialogType.NONE)
    val dialogType: StateFlow<RecordDialogType> = _dialogType.asStateFlow()

    /**
     * Tab 0 lists every record; the others filter by the tab's lowercase suffix.
     */
    fun records(tabIndex: Int): Flow<List<RecordEntity>> =
        if (tabIndex == 0) dao.loadAllFileData() else dao.loadFileByType(tabs[tabIndex].lowercase())

    fun setFilePath(path: String) {
        _clickFilePath.value = path
    }

    fun showDialog(type: RecordDialogType) {
        _dialogType.value = type
    }

    fun dismissDialog() {
        _dialogType.value = RecordDialogType.NONE
    }

    fun renameRecord(filePath: String, newFileName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            dao.renameFileName(filePath, newFileName)
        }
    }

    fun deleteRecord(filePath: String) {
        viewModelScope.launch(Dispatchers.IO) {
            dao.deleteFileByPath(filePath)
        }
    }
}
