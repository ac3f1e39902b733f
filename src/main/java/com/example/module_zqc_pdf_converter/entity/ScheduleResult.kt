package com.example.module_zqc_pdf_converter.entity

/**
 * A task's state: status is one of Pending, Doing, Done and Failed (ApiUrl.kt), progress runs
 * from 0 to 1, url is the result's download address once Done, and msg the reason once Failed.
 */
data class ScheduleResult(
    val status: String,
    val progress: Double,
    val url: String?,
    val msg: String?
)
