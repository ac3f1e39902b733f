package com.example.module_zqc_pdf_converter

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.example.module_zqc_pdf_converter.remote.repostitory.RemoteFile
import com.example.stubs.server.ConversionServer
import java.io.File
import java.time.Duration
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/**
 * A device in touch mode (so no text field takes the focus by itself) with one external storage
 * folder for the whole run, emptied for each test: DOWNLOAD_PATH and the FileProvider's root are
 * read once per run.
 */
fun freshDevice(): File {
    InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
    val dir = File(System.getProperty("java.io.tmpdir"), "sdcard")
    dir.deleteRecursively()
    dir.mkdirs()
    ShadowEnvironment.setExternalStorageDirectory(dir.toPath())
    ShadowEnvironment.setExternalStoragePublicDirectory(dir.toPath())
    ShadowEnvironment.addExternalDir(dir.path)
    return dir
}

/** Points RemoteFile at one conversion server on this machine for the whole run. */
fun useConversionServer() {
    if (System.getProperty(RemoteFile.SERVER_PROPERTY) == null) {
        System.setProperty(RemoteFile.SERVER_PROPERTY, ConversionServer().start().baseUrl)
    }
}

/** A PDF with one page per text, protected by password when one is given. */
fun makePdf(file: File, vararg pages: String, password: String? = null): File {
    file.parentFile!!.mkdirs()
    PDDocument().use { doc ->
        for (text in pages) {
            val page = PDPage()
            doc.addPage(page)
            PDPageContentStream(doc, page).use {
                it.beginText()
                it.setFont(PDType1Font.HELVETICA, 24f)
                it.newLineAtOffset(72f, 700f)
                it.showText(text)
                it.endText()
            }
        }
        if (password != null) doc.protect(StandardProtectionPolicy(password, password, AccessPermission()))
        doc.save(file)
    }
    return file
}

/** Runs the main looper, its clock included, until the condition holds. */
fun waitFor(timeoutMillis: Long = 30_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Condition not met in $timeoutMillis ms" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

/** Starts the activity that the app asked for last, as Android would. */
inline fun <reified A : Activity> launchStarted(): ActivityScenario<A> {
    val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
    assertEquals(A::class.java.name, intent.component!!.className)
    return ActivityScenario.launch(intent)
}
