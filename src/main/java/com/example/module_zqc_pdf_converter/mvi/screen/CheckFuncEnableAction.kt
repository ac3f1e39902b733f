/*
 * Passes the screen's start callback to MemberUtils.checkFuncEnableV2, wrapped in a
 * ConversionStartAction as the callback.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import android.app.Activity
import android.content.Context

import com.torvato.lib_base.member.MemberUtils

// Member check lambda
internal class CheckFuncEnableAction(private val context: Context, private val startTransform: () -> Unit) : () -> Unit {
    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    override fun invoke() {
        MemberUtils.checkFuncEnableV2(context as Activity, "funcName",
            ConversionStartAction(startTransform)
        )
    }
}
