/*
 * Sealed UI event type; ClickEvent is a data object with no parameters.
 */
package com.example.module_zqc_pdf_converter.mvi

/**
 *  用于逻辑处理，更新数据
 *
 */

sealed class UIEvent {

    data object ClickEvent : UIEvent()
}
