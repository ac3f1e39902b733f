/*
 * Intent type whose PerformAction case carries one UIEvent as its payload.
 */
package com.example.module_zqc_pdf_converter.mvi

/**
 *意图，表示用户事件，比如点击事件，事件参数
 */
sealed class MyIntent {
    data class PerformAction(val event: UIEvent) : MyIntent()
}
