package com.example.module_zqc_pdf_converter.ui_composable.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.module_zqc_pdf_converter.ui_composable.theme.myTopBarColor

// Horizontally scrollable pill tabs; clicking one selects it.
@Composable
fun CustomTabLayout(tabs: List<String>, modifier: Modifier, selectedIndex: MutableIntState) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(PaddingValues(horizontal = 12.dp)),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        tabs.forEachIndexed { index, tab ->
            val selected = selectedIndex.intValue == index
            Text(
                text = tab,
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(if (selected) myTopBarColor else Color.White)
                    .clickable { selectedIndex.intValue = index }
                    .padding(horizontal = 16.dp, vertical = 6.dp),
                color = if (selected) Color.White else Color(0xFF666666),
                fontSize = 14.sp,
            )
        }
    }
}
