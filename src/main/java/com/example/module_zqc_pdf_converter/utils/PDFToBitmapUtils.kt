package com.example.module_zqc_pdf_converter.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.media.MediaScannerConnection
import android.os.Environment
import android.os.ParcelFileDescriptor
import androidx.lifecycle.LifecycleCoroutineScope
import com.example.module_zqc_pdf_converter.listener.PdfConversionProgressListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PDFToBitmapUtils {

    /**
     * Renders every page at twice its size; progress (0 to 1) is reported on the main thread.
     */
    fun convertPdfToBitmaps(
        pdfPath: String,
        lifecycleScope: LifecycleCoroutineScope,
        listener: PdfConversionProgressListener
    ): List<Bitmap> {
        val bitmaps = mutableListOf<Bitmap>()
        ParcelFileDescriptor.open(File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY).use { pfd ->
            PdfRenderer(pfd).use { renderer ->
                for (i in 0 until renderer.pageCount) {
                    renderer.openPage(i).use { page ->
                        val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                        // Pages are drawn without a background of their own.
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        bitmaps += bitmap
                    }
                    val progress = (i + 1f) / renderer.pageCount
                    lifecycleScope.launch(Dispatchers.Main) { listener.onProgressUpdate(progress) }
                }
            }
        }
        return bitmaps
    }

    /**
     * Saves the pictures in a new album dirName under the shared Pictures folder, lets the media
     * scanner add them to the gallery, then calls onDone.
     */
    fun saveBitmapListToGallery(context: Context, bitmaps: List<Bitmap>, dirName: String, onDone: () -> Unit) {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName)
        dir.mkdirs()
        val paths = bitmaps.mapIndexed { index, bitmap ->
            val file = File(dir, "${index + 1}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.absolutePath
        }
        MediaScannerConnection.scanFile(context, paths.toTypedArray(), null, null)
        onDone()
    }
}
