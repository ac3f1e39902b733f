/*
 * Drives the conversion screens end to end under Robolectric. Each test starts the main activity
 * on an emptied storage folder and an empty database, then walks from a home tile through a file
 * list into the conversion screen. It checks the toast, the downloaded file, the gallery pictures
 * or the stored record that comes out. Conversions go to the local server that useConversionServer
 * starts and finish on other threads, so results are awaited with waitFor. convert sets the
 * MemberUtils membership flag and notMember clears it after every test, since that object keeps
 * its value across tests in one process.
 */
package com.example.module_zqc_pdf_converter

import android.app.AppOpsManager
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.module_zqc_pdf_converter.activity.ConversionActivity
import com.example.module_zqc_pdf_converter.activity.OtherToPdfSelectActivity
import com.example.module_zqc_pdf_converter.activity.PdfToOtherSelectActivity
import com.example.module_zqc_pdf_converter.remote.url.DOWNLOAD_PATH
import com.example.module_zqc_pdf_converter.room.PDFDatabase
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.torvato.app.MainActivity
import com.torvato.lib_base.member.MemberUtils
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.text.PDFTextStripper
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class ConversionJobsTest {

    /**
     * The empty rule launches no activity itself; it attaches to the activities the tests start
     * with ActivityScenario, so one rule sees the main screen, the file lists and the conversion
     * screen in turn.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var storage: File

    @Before
    fun setUp() {
        // Storage is emptied and the server set before the main activity launches at the end of
        // this method, so the app starts on the fresh device.
        storage = freshDevice()
        useConversionServer()
        // Room refuses clearAllTables on the main thread, hence the IO dispatcher; runBlocking
        // keeps the launch below from starting before the tables are empty.
        runBlocking(Dispatchers.IO) { PDFDatabase.getDatabase(app).clearAllTables() }
        // With the gallery permission granted up front, a permission check finds it held and no
        // system request dialog interrupts a test.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        ActivityScenario.launch(MainActivity::class.java)
    }

    @After
    fun notMember() {
        MemberUtils.member = false
    }

    /** Tiles 0 to 4 are "PDF转其他" (home list item 1), 5 to 9 "其他转PDF" (item 3). */
    private fun tile(index: Int) {
        // Scrolls the home list to the item holding the wanted group, so that its tiles are
        // composed and can be clicked.
        rule.onAllNodes(hasScrollAction())[0].performScrollToIndex(if (index < 5) 1 else 3)
        val tiles = rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollAction()))
        val count = tiles.fetchSemanticsNodes().size
        // Tiles 0 to 4 come from the front of the clickable nodes and tiles 5 to 9 from the last
        // five: with 12 clickable nodes, tile 6 maps to 12 - 10 + 6 = 8, the second of the last
        // five.
        tiles[if (index < 5) index else count - 10 + index].performClick()
    }

    private fun text(text: String): SemanticsNodeInteraction {
        // Waits up to 10 seconds; onNodeWithText then fails if the text matches no node or more
        // than one.
        rule.waitUntilAtLeastOneExists(hasText(text), 10_000)
        return rule.onNodeWithText(text)
    }

    /** Waits for a conversion that runs on other threads and polls on the main looper. */
    private fun converted(text: String): SemanticsNodeInteraction {
        // Polls through waitFor, which idles the main looper and its clock in 100 ms steps for up
        // to 30 seconds.
        waitFor { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        return rule.onNodeWithText(text)
    }

    /**
     * first() takes what the DAO's flow emits now, so callers that expect an asynchronous write
     * wrap this in waitFor.
     */
    private fun records() = runBlocking { PDFDatabase.getDatabase(app).conversionRecordDao().loadAllFileData().first() }

    /**
     * A download folder that does not exist yet gives an empty list rather than null.
     */
    private fun downloads() = File(DOWNLOAD_PATH).listFiles().orEmpty().toList()

    /** From a home tile through the file list to the start of a conversion, with the password for a PDF. */
    private fun convert(tile: Int, fileName: String, password: String?): ActivityScenario<ConversionActivity> {
        MemberUtils.member = true
        tile(tile)
        // The first five tiles open the PDF file list and the others open the list for other
        // types; launchStarted also asserts which activity was asked for.
        if (tile < 5) launchStarted<PdfToOtherSelectActivity>() else launchStarted<OtherToPdfSelectActivity>()
        text(fileName).performClick()
        val conversion = launchStarted<ConversionActivity>()
        text("开始转换").performClick()
        // null means no password step is expected, as for a Word file; an empty string confirms
        // the dialog without typing, as for an unprotected PDF.
        if (password != null) {
            if (password.isNotEmpty()) rule.onNode(hasSetTextAction()).performTextInput(password)
            text("确定").performClick()
        }
        return conversion
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pdfToImagesSavesEveryPageInANewGalleryFolder() {
        makePdf(File(storage, "Documents/pages.pdf"), "First page", "Second page")
        convert(0, "pages.pdf", "")
        waitFor { ShadowToast.getTextOfLatestToast() == "转换成功，可前往手机相册查看" }
        val albums = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()!!
        // single() requires exactly one new album folder under Pictures; sorting by name puts page
        // 1 first.
        val pictures = albums.single().listFiles()!!.sortedBy { it.name }
        assertEquals(listOf("1.png", "2.png"), pictures.map { it.name })
        val bitmap = BitmapFactory.decodeFile(pictures[0].path)
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // A blank white page has red 255 in every pixel, so any pixel with red below 100 shows the
        // page text was drawn; this needs the NATIVE graphics mode set above.
        assertTrue(pixels.any { Color.red(it) < 100 })
        // Saving pictures to the gallery adds no conversion record.
        assertTrue(records().isEmpty())
    }

    @Test
    fun aPdfThatCannotBeRenderedEndsTheConversionWithAToast() {
        makePdf(File(storage, "Documents/locked.pdf"), "Locked", password = "1234")
        // The correct password is given, yet the test expects this image job to fail on the
        // protected file and to close its progress dialog.
        convert(0, "locked.pdf", "1234")
        waitFor { ShadowToast.getTextOfLatestToast() == "转换失败" }
        rule.onNodeWithText("正在转换...").assertDoesNotExist()
    }

    @Test
    fun aConversionStoppedByRecreatingTheScreenLeavesNoProgressDialog() {
        makePdf(File(storage, "Documents/turn.pdf"), "Turn")
        // recreate() runs right after the password dialog is confirmed, while the job may still be
        // running; the new screen must show no progress dialog and must accept a fresh start.
        convert(1, "turn.pdf", "").recreate()
        rule.onNodeWithText("正在转换...").assertDoesNotExist()
        text("开始转换").performClick()
        text("确定").performClick()
        converted("转换成功")
    }

    @Test
    fun pdfToWordDownloadsTheDocumentAndStoresItsRecord() {
        makePdf(File(storage, "Documents/report.pdf"), "Hello conversion")
        convert(1, "report.pdf", "")
        converted("转换成功")
        // single() also proves that nothing else was downloaded; the result keeps the PDF's base
        // name with the new extension.
        val docx = downloads().single()
        assertEquals("report.docx", docx.name)
        assertTrue(XWPFDocument(docx.inputStream()).paragraphs.any { it.text.contains("Hello conversion") })
        // The record may be written after the success text appears, so the test polls for it.
        waitFor { records().isNotEmpty() }
        assertEquals(docx.path to "docx", records().single().let { it.filePath to it.fileSuffix })
    }

    @Test
    fun protectedPdfConvertsWithItsPasswordAndWrongPasswordIsRefused() {
        makePdf(File(storage, "Documents/secret.pdf"), "Top secret", password = "1234")
        // Tile 4 produces a text file, as readText below and the notes.txt preview show; 9999 is
        // the wrong password for a file protected with 1234.
        convert(4, "secret.pdf", "9999")
        waitFor { ShadowToast.getTextOfLatestToast() == "转换失败，文件密码错误" }
        rule.onNodeWithText("正在转换...").assertDoesNotExist()
        assertTrue(downloads().isEmpty())

        text("开始转换").performClick()
        // performTextReplacement sets the whole field to 1234, whatever it still holds from the
        // first attempt.
        rule.onNode(hasSetTextAction()).performTextReplacement("1234")
        text("确定").performClick()
        converted("转换成功")
        assertEquals("Top secret", downloads().single().readText().trim())
    }

    @Test
    fun imageToPdfTakesThePickedPicture() {
        val image = File(storage, "DCIM/photo.png")
        image.parentFile!!.mkdirs()
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, image.outputStream())
        MemberUtils.member = true
        // PictureSelector ignores a click that comes within a moment of the device's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tile(5)
        // Instead of driving PictureSelector's screens, the test calls the result listener that
        // tile(5) left in the selector config, passing one picture whose realPath is the PNG.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { realPath = image.path }))
        launchStarted<ConversionActivity>()
        text("开始转换").performClick()
        converted("转换成功")
        val pdf = downloads().single()
        assertEquals("photo.pdf", pdf.name)
        // One picked picture gives a one-page PDF named after the picture.
        PDDocument.load(pdf).use { assertEquals(1, it.numberOfPages) }
        waitFor { records().any { it.fileSuffix == "pdf" } }
    }

    @Test
    fun wordToPdfCarriesTheTextOver() {
        val docx = File(storage, "Documents/letter.docx")
        docx.parentFile!!.mkdirs()
        XWPFDocument().use { doc ->
            doc.createParagraph().createRun().setText("Dear reader")
            docx.outputStream().use(doc::write)
        }
        convert(6, "letter.docx", null)
        converted("转换成功")
        val pdf = downloads().single()
        PDDocument.load(pdf).use { assertTrue(PDFTextStripper().getText(it).contains("Dear reader")) }
        waitFor { records().any { it.filePath == pdf.path } }
    }

    @Test
    fun aFailedConversionShowsTheServersMessage() {
        // Plain text under a .docx name, which the test expects the conversion to reject.
        File(storage, "Documents/broken.docx").apply { parentFile!!.mkdirs(); writeText("not a document") }
        convert(6, "broken.docx", null)
        // The message comes from the server and is not fixed here, so the test only asks for some
        // non-empty toast.
        waitFor { ShadowToast.shownToastCount() > 0 }
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        rule.onNodeWithText("转换成功").assertDoesNotExist()
        assertTrue(records().isEmpty())
    }

    @Test
    fun previewOpensTheResultAndAMissingResultLosesItsRecord() {
        makePdf(File(storage, "Documents/notes.pdf"), "Some notes")
        convert(4, "notes.pdf", "")
        text("预览").performClick()
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.data.toString().endsWith("notes.txt"))

        // Waiting for the record first means its later disappearance comes from the missing file,
        // not from a write that had not happened yet.
        waitFor { records().isNotEmpty() }
        downloads().single().delete()
        text("预览").performClick()
        waitFor { records().isEmpty() }
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyListSaysSoAndStartIsForMembers() {
        // convert() is not used here, so the membership flag stays false for this test.
        tile(2)
        val list = launchStarted<PdfToOtherSelectActivity>()
        text("暂无文件")

        // The list is read again each time the screen comes back.
        makePdf(File(storage, "a.pdf"), "A")
        // Going down to STARTED pauses the activity and going back to RESUMED resumes it, which is
        // when the list is read again.
        list.moveToState(androidx.lifecycle.Lifecycle.State.STARTED).moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        text("a.pdf").performClick()
        launchStarted<ConversionActivity>()
        text("开始转换").performClick()
        // A non-member's start stops at the membership toast and never reaches the password
        // dialog, even for a PDF.
        assertEquals("该功能仅限会员使用", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("请输入文件密码").assertDoesNotExist()
    }
}
