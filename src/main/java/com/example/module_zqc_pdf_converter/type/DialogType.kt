/*
 * Enumerates the five dialog kinds, including NONE, with no extra data.
 */
package com.example.module_zqc_pdf_converter.type

//对话框类型枚举类
enum class DialogType {
    NONE,
    ALERT,
    PASSWORD,
    PROGRESSING,
    SUCCESS
}
