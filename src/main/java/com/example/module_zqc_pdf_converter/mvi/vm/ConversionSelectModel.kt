package com.example.module_zqc_pdf_converter.mvi.vm

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModel
import com.example.module_zqc_pdf_converter.listener.LoadFileListener
import com.example.module_zqc_pdf_converter.remote.repostitory.RemoteFile
import java.io.File

/**
 * Hands conversions to the conversion service; the work runs in the caller's lifecycle scope.
 */
class ConversionSelectModel : ViewModel() {

    fun requestPdf2doc(
        lifecycleScope: LifecycleCoroutineScope,
        file: File,
        outputType: String,
        password: String?,
        listener: LoadFileListener
    ) {
        RemoteFile.pdf2doc(lifecycleScope, file, outputType, password, listener)
    }

    fun requestDoc2pdf(lifecycleScope: LifecycleCoroutineScope, file: File, listener: LoadFileListener) {
        RemoteFile.doc2pdf(lifecycleScope, file, listener)
    }
}
