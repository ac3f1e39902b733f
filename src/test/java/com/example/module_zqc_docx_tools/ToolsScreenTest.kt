package com.example.module_zqc_docx_tools

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import com.example.module_zqc_docx_tools.ui_composable.screen.ToolsScreen
import com.torvato.lib_base.utils.MmkvUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class ToolsScreenTest {

    @get:Rule
    val rule = createComposeRule()

    private val clicks = mutableListOf<String>()

    @Before
    fun showTools() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        MmkvUtils.init(ApplicationProvider.getApplicationContext())
        rule.setContent {
            ToolsScreen({ clicks += "ocr" }, { clicks += "encrypt" }, { clicks += "resume" }, { clicks += "templates" })
        }
    }

    /** The tiles in screen order: OCR, resume making, PDF encryption, resume templates. */
    private fun tile(index: Int) = rule.onAllNodes(hasClickAction())[index].performClick()

    private fun confirm(password: String) {
        rule.onNode(hasSetTextAction()).performTextReplacement(password)
        rule.onNodeWithText("确定").performClick()
        rule.waitForIdle()
    }

    @Test
    fun tilesHandTheirClicksToTheCaller() {
        tile(0)
        tile(1)
        tile(3)
        assertEquals(listOf("ocr", "resume", "templates"), clicks)
    }

    @Test
    fun encryptionSetsThePasswordFirstThenChecksIt() {
        tile(2)
        rule.waitUntilAtLeastOneExists(hasText("设置PDF加密密码"))
        confirm("")
        rule.onNodeWithText("密码不能为空").assertExists()
        confirm("1234")
        assertEquals("1234", MmkvUtils.get("PDF_ENCRYPT_PWD", ""))
        assertEquals(listOf("encrypt"), clicks)
        rule.waitUntilDoesNotExist(hasText("设置PDF加密密码"))

        tile(2)
        rule.waitUntilAtLeastOneExists(hasText("输入PDF加密密码"))
        confirm("0000")
        rule.onNodeWithText("密码错误").assertExists()
        assertEquals(listOf("encrypt"), clicks)
        confirm("1234")
        assertEquals(listOf("encrypt", "encrypt"), clicks)
        rule.waitUntilDoesNotExist(hasText("输入PDF加密密码"))
    }
}
