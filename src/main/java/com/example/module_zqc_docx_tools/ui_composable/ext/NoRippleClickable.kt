/*
 * Makes a modifier clickable with no visual press feedback: composed gives each use its own
 * remembered MutableInteractionSource, and a null indication drops the ripple while clicks still
 * reach onClick.
 */
package com.example.module_zqc_docx_tools.ui_composable.ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// Click modifier without ripple
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    this.then(
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null, // Disable ripple effect
            onClick = onClick
        )
    )
}
