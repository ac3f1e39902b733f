/*
 * Checks the host activity in two ways. Its bottom tabs must swap the fragment in R.id.container
 * and show each page's text. Every generated view binding for a layout with the
 * comgdinktwtopdfcom_ prefix must inflate and hold one TextView directly under a LinearLayout
 * root. The binding check works only by reflection over R.layout and the generated classes, so
 * renaming a layout or its prefix changes what it finds.
 */
package com.torvato.app

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.module_zqc_pdf_converter.ConversionRecordFragment
import com.example.module_zqc_pdf_converter.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Gives null until a fragment has been added to the container.
     */
    private fun page() = rule.activity.supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun startShowsHomeAndTabsReachToolsAndRecords() {
        assertTrue(page() is MainFragment)
        rule.onNodeWithText("PDF转换").assertExists()

        rule.activity.findViewById<android.view.View>(R.id.tab_tools).performClick()
        // The tools tab is checked only by its text, not by its fragment class.
        rule.onNodeWithText("文档处理").assertExists()

        rule.activity.findViewById<android.view.View>(R.id.tab_records).performClick()
        // The tab's fragment change may still be pending, so the test idles before reading the
        // container.
        rule.waitForIdle()
        assertTrue(page() is ConversionRecordFragment)
        rule.onNodeWithText("转换记录").assertExists()

        rule.activity.findViewById<android.view.View>(R.id.tab_home).performClick()
        rule.waitForIdle()
        assertTrue(page() is MainFragment)
    }

    @Test
    fun everyBindingInflatesAndBindsItsLayout() {
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())
        val layouts = R.layout::class.java.fields.filter { it.name.startsWith("comgdinktwtopdfcom_") }
        // The count is fixed, so adding or removing a layout with this prefix fails the test until
        // the number is changed.
        assertEquals(40, layouts.size)
        for (layout in layouts) {
            // Each underscore-separated part gets a capital first letter and the parts are joined:
            // comgdinktwtopdfcom_a_b becomes ComgdinktwtopdfcomABBinding.
            val name = layout.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            val binding = Class.forName("com.torvato.app.databinding.$name")
                .getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            val root = binding.javaClass.getMethod("getRoot").invoke(binding) as LinearLayout
            // single() fails when a binding has no TextView field or more than one.
            val text = binding.javaClass.fields.single { it.type == TextView::class.java }.get(binding) as TextView
            // The TextView must sit directly inside the root LinearLayout.
            assertEquals(root, text.parent)
        }
    }
}
