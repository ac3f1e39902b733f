/*
 * Tests the records tab against two records stored straight through the DAO: a.pdf, inserted
 * first, and b.docx, both pointing at real files in the download folder. The compose rule launches
 * the main activity before storeRecords runs. So setup clears the database, writes the files and
 * the records, then opens the records tab and waits for the list. Each test drives a row by its
 * text or through its More menu, then checks the list, the toast, the started intent and what the
 * DAO holds afterwards.
 */
package com.example.module_zqc_pdf_converter

import android.content.Intent
import android.view.View
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.module_zqc_pdf_converter.remote.url.DOWNLOAD_PATH
import com.example.module_zqc_pdf_converter.room.PDFDatabase
import com.example.module_zqc_pdf_converter.room.entity.RecordEntity
import com.torvato.app.MainActivity
import com.torvato.app.R
import com.torvato.lib_base.member.MemberUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDateTime

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class RecordsTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * A getter, so each use asks PDFDatabase for the database again.
     */
    private val dao get() = PDFDatabase.getDatabase(app).conversionRecordDao()
    private lateinit var pdf: File
    private lateinit var docx: File

    @Before
    fun storeRecords() {
        // The IO dispatcher is needed because Room will not clear tables on the main thread.
        runBlocking(Dispatchers.IO) { PDFDatabase.getDatabase(app).clearAllTables() }
        freshDevice()
        val dir = File(DOWNLOAD_PATH).apply { mkdirs() }
        pdf = File(dir, "a.pdf").apply { writeText("pdf") }
        docx = File(dir, "b.docx").apply { writeText("docx") }
        runBlocking {
            dao.insertFileData(record(pdf, "pdf"))
            dao.insertFileData(record(docx, "docx"))
        }
        // The tab is clicked only after both inserts have finished, and waiting for a.pdf confirms
        // that the list has loaded.
        rule.activity.findViewById<View>(R.id.tab_records).performClick()
        rule.waitUntilAtLeastOneExists(hasText("a.pdf"), 5000)
    }

    @After
    fun notMember() {
        MemberUtils.member = false
    }

    /**
     * Both records share the same size and time text, so only insertion order and the
     * LocalDateTime stamp tell them apart.
     */
    private fun record(file: File, suffix: String) =
        RecordEntity(0, file.name, file.absolutePath, "3B", "2026-12-16 10:00:00", suffix, LocalDateTime.now())

    /**
     * Vertical position of the node within the root; a smaller value is higher on screen.
     */
    private fun y(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    private fun menu(index: Int, item: String) {
        // The More buttons follow the list order, newest first: index 0 belongs to b.docx and
        // index 1 to a.pdf, as the rename and delete tests show.
        rule.onAllNodesWithContentDescription("More")[index].performClick()
        rule.onNodeWithText(item).performClick()
    }

    private fun stored() = runBlocking { dao.loadAllFileData().first() }

    @Test
    fun listsRecordsNewestFirstAndTabsFilterByType() {
        // b.docx was inserted second and is expected above a.pdf.
        assertTrue(y("b.docx") < y("a.pdf"))
        rule.onNodeWithText("DOCX").performClick()
        rule.waitUntilDoesNotExist(hasText("a.pdf"), 5000)
        rule.onNodeWithText("b.docx").assertExists()
        rule.onNodeWithText("XLSX").performClick()
        // No XLSX record exists, so that tab shows the empty text.
        rule.waitUntilAtLeastOneExists(hasText("暂无记录"), 5000)
        rule.onNodeWithText("全部").performClick()
        rule.waitUntilAtLeastOneExists(hasText("a.pdf"), 5000)
    }

    @Test
    fun clickOpensTheFileInAViewer() {
        rule.onNodeWithText("a.pdf").performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The viewer gets a content Uri under the app's FileProvider authority.
        assertEquals("com.torvato.app.fileprovider", intent.data!!.authority)
        assertEquals(2, stored().size)
    }

    @Test
    fun clickOnAMissingFileDeletesItsRecord() {
        // With the file gone, the click takes the missing-file path.
        pdf.delete()
        rule.onNodeWithText("a.pdf").performClick()
        rule.waitUntilDoesNotExist(hasText("a.pdf"), 5000)
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(listOf("b.docx"), stored().map { it.fileName })
    }

    @Test
    fun renameStoresTheNewName() {
        menu(1, "重命名")
        // The dialog's field takes the new name, which must replace a.pdf's name, the row at index
        // 1, in the stored record.
        rule.onNode(hasSetTextAction()).performTextInput("c.pdf")
        rule.onNodeWithText("确定").performClick()
        rule.waitUntilAtLeastOneExists(hasText("c.pdf"), 5000)
        assertEquals(setOf("c.pdf", "b.docx"), stored().map { it.fileName }.toSet())
    }

    @Test
    fun deleteRemovesTheRecord() {
        menu(0, "删除")
        rule.onNodeWithText("确定").performClick()
        rule.waitUntilDoesNotExist(hasText("b.docx"), 5000)
        assertEquals(listOf("a.pdf"), stored().map { it.fileName })
        // Deleting a record leaves its file on disk.
        assertTrue(docx.exists())
    }

    @Test
    fun shareIsForMembersAndSendsTheFile() {
        menu(1, "分享")
        assertEquals("该功能仅限会员使用", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)

        MemberUtils.member = true
        menu(1, "分享")
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the SEND intent in EXTRA_INTENT, and that intent's stream Uri must
        // point at a.pdf, the row at index 1.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        assertTrue(uri.toString().endsWith("a.pdf"))
    }
}
