/*
 * Shared constants: the public Downloads folder path, a read timeout value, three conversion
 * service base URLs and four status strings for conversion progress.
 */
package com.example.module_zqc_pdf_converter.remote.url

import android.os.Environment

/**
 * 定义全局常量
 */
val DOWNLOAD_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath

const val timeoutRead = 30//读取超时时间

//api请求
const val DocUrl = "https://doc.convert.example/"
const val PdfUrl = "https://pdf2doc.convert.example/"
const val Schedule_Url = "https://schedule.convert.example/"

/**
 * Plain strings, so any status check must match these exact spellings.
 */
const val Pending = "Pending"
const val Failed = "Failed"
const val Doing = "Doing"
const val Done = "Done"
