/*
 * Adapts a plain start callback to MemberUtils.ActionInterface, running it from actionListener.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import com.torvato.lib_base.member.MemberUtils

// Member check callback
internal class ConversionStartAction(private val startTransform: () -> Unit) : MemberUtils.ActionInterface {
    override fun actionListener() {
        startTransform()
    }
}
