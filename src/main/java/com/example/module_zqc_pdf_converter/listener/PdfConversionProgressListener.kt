/*
 * Single callback through which a PDF conversion reports its progress.
 */
package com.example.module_zqc_pdf_converter.listener

interface PdfConversionProgressListener {
    fun onProgressUpdate(progress: Float)

}
