// Robolectric stand-in for android.graphics.pdf.PdfRenderer and PdfRenderer.Page, whose native (pdfium) code
// does not run under Robolectric: the PDF is read and rendered with PDFBox instead.
package com.example.stubs.shadows

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
import org.apache.pdfbox.rendering.ImageType
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.awt.RenderingHints
import java.awt.geom.AffineTransform
import java.awt.image.BufferedImage
import java.io.FileInputStream
import java.io.IOException
import kotlin.math.abs
import kotlin.math.sqrt

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    private lateinit var realRenderer: PdfRenderer
    private var input: ParcelFileDescriptor? = null
    private var document: PDDocument? = null

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        val stream = FileInputStream(input.fileDescriptor) // left open: closing it would close the descriptor now
        stream.channel.position(0)
        val doc = try {
            PDDocument.load(stream.readBytes())
        } catch (e: InvalidPasswordException) {
            throw SecurityException("Password required to access document")
        } catch (e: IOException) {
            throw IOException("Unable to load the document!", e)
        }
        this.input = input
        document = doc
    }

    @Implementation
    protected fun getPageCount(): Int = doc().numberOfPages

    /**
     * Opening a page while another page is still open succeeds in this stub, whereas the real
     * PdfRenderer throws IllegalStateException until that page is closed; close() here likewise
     * skips that check.
     */
    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page {
        require(index in 0 until doc().numberOfPages) { "Invalid page index" }
        return ReflectionHelpers.callConstructor(
            PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, realRenderer),
            ClassParameter.from(Int::class.javaPrimitiveType, index),
        )
    }

    @Implementation
    protected fun close() {
        doc().close()
        document = null
        runCatching { input?.close() } // like the real one, closing the renderer closes its descriptor
        input = null
    }

    internal fun doc(): PDDocument = document ?: throw IllegalStateException("Document already closed")
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfRendererPage {
    private lateinit var owner: ShadowPdfRenderer
    private var index = 0
    private var closed = false

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        owner = Shadow.extract(renderer)
        this.index = index
    }

    @Implementation
    protected fun getIndex(): Int = index

    /** Page size in points (1/72 inch), as displayed (rotation applied). */
    @Implementation
    protected fun getWidth(): Int = size().first

    @Implementation
    protected fun getHeight(): Int = size().second

    private fun size(): Pair<Int, Int> {
        val page = owner.doc().getPage(index)
        val w = page.cropBox.width.toInt()
        val h = page.cropBox.height.toInt()
        return if (page.rotation % 180 != 0) h to w else w to h
    }

    /** Draws the page over the bitmap's current pixels, scaled to fit destClip (or the whole bitmap) unless transform is given. */
    @Implementation
    protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        // renderMode is ignored and destClip is not checked against the bitmap's bounds in this
        // stub, whereas the real Page.render throws IllegalArgumentException for a render mode
        // other than display or print and for a clip that lies outside the bitmap.
        check(!closed) { "Page already closed" }
        require(destination.config == Bitmap.Config.ARGB_8888) { "Unsupported pixel format" }
        val bw = destination.width
        val bh = destination.height
        val at = if (transform != null) {
            val m = FloatArray(9).also { transform.getValues(it) }
            AffineTransform(m[0].toDouble(), m[3].toDouble(), m[1].toDouble(), m[4].toDouble(), m[2].toDouble(), m[5].toDouble())
        } else {
            val r = destClip ?: Rect(0, 0, bw, bh)
            AffineTransform(r.width().toDouble() / getWidth(), 0.0, 0.0, r.height().toDouble() / getHeight(), r.left.toDouble(), r.top.toDouble())
        }
        val scale = sqrt(abs(at.determinant)).coerceAtLeast(0.01)
        val pageImage = PDFRenderer(owner.doc()).renderImage(index, scale.toFloat(), ImageType.ARGB)
        val pixels = IntArray(bw * bh)
        destination.getPixels(pixels, 0, bw, 0, 0, bw, bh)
        val canvas = BufferedImage(bw, bh, BufferedImage.TYPE_INT_ARGB)
        canvas.setRGB(0, 0, bw, bh, pixels, 0, bw)
        val g = canvas.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
        destClip?.let { g.clipRect(it.left, it.top, it.width(), it.height()) }
        g.drawImage(pageImage, AffineTransform(at).apply { scale(1 / scale, 1 / scale) }, null)
        g.dispose()
        canvas.getRGB(0, 0, bw, bh, pixels, 0, bw)
        destination.setPixels(pixels, 0, bw, 0, 0, bw, bh)
    }

    @Implementation
    protected fun close() {
        check(!closed) { "Page already closed" }
        closed = true
    }
}
