package com.example.module_zqc_pdf_converter.entity

/**
 * The conversion service's answer to an upload: code 0 means accepted, and token names the task
 * to poll.
 */
data class ConversionResult(
    val code: Int,
    val msg: String?,
    val token: String?
)
