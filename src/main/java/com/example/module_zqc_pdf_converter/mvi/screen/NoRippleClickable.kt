/*
 * Adds a click with no ripple to a modifier and routes each tap through CheckFuncEnableAction, so
 * the start callback goes via the MemberUtils check.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import android.content.Context

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// Custom click modifier without ripple
internal fun Modifier.noRippleClickable(
    context: Context,
    startTransform: () -> Unit
): Modifier = composed {
    // Remembered so the same interaction source survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    this.then(
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null, // Disable ripple effect
            onClick = CheckFuncEnableAction(context, startTransform)
        )
    )
}
