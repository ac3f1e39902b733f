/*
 * Vertical three-dot icon; "More" is its content description for accessibility services, and it
 * has no click handling.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun RecordMoreIcon() {
    Icon(Icons.Rounded.MoreVert, "More")
}
