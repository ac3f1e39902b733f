// Test-side stand-in for the conversion service that RemoteFile calls (an outside server that can't be had
// here): speaks ConversionService's protocol and converts for real with PDFBox and POI, on 127.0.0.1.
package com.example.stubs.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.ResponseBody.Companion.toResponseBody
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
import org.apache.pdfbox.pdmodel.font.PDFont
import org.apache.pdfbox.pdmodel.font.PDType0Font
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject
import org.apache.pdfbox.text.PDFTextStripper
import org.apache.poi.extractor.ExtractorFactory
import org.apache.poi.sl.usermodel.GroupShape
import org.apache.poi.sl.usermodel.SlideShowFactory
import org.apache.poi.sl.usermodel.TextShape
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.ss.usermodel.WorkbookFactory
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.XWPFDocument
import java.awt.Rectangle
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class ConversionServer {
    private class ConversionResult(val code: Int, val msg: String?, val token: String?)
    private class ScheduleResult(val status: String, val progress: Double, val url: String?, val msg: String?)
    private class Task(val ext: String) {
        @Volatile var status = "Pending"
        @Volatile var progress = 0.0
        @Volatile var msg: String? = null
        @Volatile var result: ByteArray? = null
    }

    private val gson = Gson()
    private val tasks = ConcurrentHashMap<String, Task>()
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "conversion-server-worker").apply { isDaemon = true } }
    private var server: HttpServer? = null

    /** "http://127.0.0.1:PORT/" */
    val baseUrl: String get() = "http://127.0.0.1:${checkNotNull(server) { "not started" }.address.port}/"

    fun start(port: Int = 0): ConversionServer {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        s.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Throwable) {
                send(ex, 500, "text/plain", (e.message ?: e.toString()).toByteArray())
            } finally {
                ex.close()
            }
        }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
        worker.shutdownNow()
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val post = ex.requestMethod == "POST"
        when {
            post && path == "/v1/convert" -> json(ex, accept(ex, fromPdf = true))
            post && path == "/v1/convert_post" -> json(ex, accept(ex, fromPdf = false))
            !post && path == "/q" -> json(ex, schedule(ex))
            !post && path.startsWith("/d/") -> {
                val task = tasks[path.removePrefix("/d/")]
                val bytes = task?.result
                if (task == null || bytes == null) send(ex, 404, "text/plain", "not found".toByteArray())
                else send(ex, 200, MIME[task.ext] ?: "application/octet-stream", bytes)
            }
            else -> send(ex, 404, "text/plain", "not found".toByteArray())
        }
    }

    private fun accept(ex: HttpExchange, fromPdf: Boolean): ConversionResult {
        val parts = readMultipart(ex)
        val file = parts["file"] ?: return ConversionResult(1, "missing part \"file\"", null)
        val type = parts["type"]?.let { String(it.second).trim().trim('"').lowercase() }
        val password = parts["password"]?.let { String(it.second) } ?: ""
        val task: Task
        val job: (Task) -> ByteArray
        if (fromPdf) {
            task = Task(type ?: "")
            job = { fromPdf(file.second, password, type, it) }
        } else {
            val ext = file.first?.substringAfterLast('.', "")?.lowercase()?.takeIf { it.isNotEmpty() } ?: type ?: ""
            task = Task("pdf")
            job = { toPdf(file.second, ext, it) }
        }
        val token = UUID.randomUUID().toString().replace("-", "")
        tasks[token] = task
        worker.execute {
            task.status = "Doing"
            try {
                task.result = job(task)
                task.progress = 1.0
                task.status = "Done"
            } catch (e: InvalidPasswordException) {
                fail(task, "Password wrong")
            } catch (e: Throwable) {
                fail(task, e.message ?: "转换失败")
            }
        }
        return ConversionResult(0, "ok", token)
    }

    private fun fail(task: Task, msg: String) {
        task.msg = msg
        task.status = "Failed"
    }

    private fun schedule(ex: HttpExchange): ScheduleResult {
        val token = (ex.requestURI.rawQuery ?: "").split('&').map { it.split('=', limit = 2) }
            .firstOrNull { it[0] == "token" }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }
        val task = token?.let { tasks[it] } ?: return ScheduleResult("Failed", 0.0, null, "Unknown token")
        val host = ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${ex.localAddress.port}"
        val url = if (task.status == "Done") "http://$host/d/$token" else null
        return ScheduleResult(task.status, task.progress, url, task.msg)
    }

    /** name -> (filename, bytes) */
    private fun readMultipart(ex: HttpExchange): Map<String, Pair<String?, ByteArray>> {
        val body = ex.requestBody.readBytes().toResponseBody(ex.requestHeaders.getFirst("Content-Type")?.toMediaTypeOrNull())
        val parts = HashMap<String, Pair<String?, ByteArray>>()
        MultipartReader(body).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val cd = part.headers["Content-Disposition"] ?: ""
                val name = Regex("\\bname=\"([^\"]*)\"").find(cd)?.groupValues?.get(1) ?: continue
                val fileName = Regex("\\bfilename=\"([^\"]*)\"").find(cd)?.groupValues?.get(1)
                parts[name] = fileName to part.body.readByteArray()
            }
        }
        return parts
    }

    private fun json(ex: HttpExchange, value: Any) = send(ex, 200, "application/json; charset=utf-8", gson.toJson(value).toByteArray())

    private fun send(ex: HttpExchange, code: Int, contentType: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", contentType)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    // ---- PDF -> docx / xlsx / pptx / txt ----

    private fun fromPdf(bytes: ByteArray, password: String, type: String?, task: Task): ByteArray {
        if (type !in listOf("docx", "xlsx", "pptx", "txt")) throw IllegalArgumentException("Unsupported type: $type")
        val pages = PDDocument.load(bytes, password).use { doc ->
            val stripper = PDFTextStripper()
            (1..doc.numberOfPages).map { i ->
                stripper.startPage = i
                stripper.endPage = i
                task.progress = 0.9 * i / doc.numberOfPages
                stripper.getText(doc).lines().map(::clean).dropLastWhile { it.isBlank() }
            }
        }
        val out = ByteArrayOutputStream()
        when (type) {
            "docx" -> XWPFDocument().use { d ->
                pages.forEachIndexed { p, lines ->
                    lines.forEachIndexed { i, line ->
                        d.createParagraph().apply { if (p > 0 && i == 0) isPageBreak = true }.createRun().setText(line)
                    }
                }
                d.write(out)
            }
            "xlsx" -> XSSFWorkbook().use { wb ->
                val sheet = wb.createSheet("Sheet1")
                pages.flatten().forEachIndexed { i, line -> sheet.createRow(i).createCell(0).setCellValue(line) }
                wb.write(out)
            }
            "pptx" -> XMLSlideShow().use { ppt ->
                val size = ppt.pageSize
                pages.forEach { lines ->
                    val box = ppt.createSlide().createTextBox()
                    box.anchor = Rectangle(36, 36, size.width - 72, size.height - 72)
                    box.setText(lines.joinToString("\n"))
                }
                ppt.write(out)
            }
            else -> out.write(pages.joinToString("\n") { it.joinToString("\n") }.toByteArray())
        }
        return out.toByteArray()
    }

    private fun clean(s: String) = s.filter { it >= ' ' || it == '\t' }

    // ---- doc(x) / xls(x) / ppt(x) / txt / images -> PDF ----

    private fun toPdf(bytes: ByteArray, ext: String, task: Task): ByteArray {
        val input = { ByteArrayInputStream(bytes) }
        val pages: List<List<String>> = when (ext) {
            "jpg", "jpeg", "png" -> return imagePdf(bytes)
            "txt" -> listOf(String(bytes, Charsets.UTF_8).removePrefix("\uFEFF").lines())
            "doc", "docx" -> listOf(ExtractorFactory.createExtractor(input()).use { it.text }.lines())
            "xls", "xlsx" -> WorkbookFactory.create(input()).use { wb ->
                val fmt = DataFormatter()
                wb.map { sheet -> sheet.map { row -> row.joinToString("  ") { fmt.formatCellValue(it) } } }
            }
            "ppt", "pptx" -> SlideShowFactory.create(input()).use { show -> show.slides.map { shapeText(it.shapes) } }
            else -> throw IllegalArgumentException("Unsupported type: $ext")
        }
        task.progress = 0.3
        return textPdf(pages) { task.progress = 0.3 + 0.6 * it }
    }

    private fun shapeText(shapes: Iterable<*>): List<String> = shapes.flatMap { shape ->
        when (shape) {
            is TextShape<*, *> -> (shape.text ?: "").lines()
            is GroupShape<*, *> -> shapeText(shape.shapes)
            else -> emptyList()
        }
    }

    private fun imagePdf(bytes: ByteArray): ByteArray = PDDocument().use { doc ->
        val image = PDImageXObject.createFromByteArray(doc, bytes, "image")
        val page = PDPage(PDRectangle(image.width.toFloat(), image.height.toFloat()))
        doc.addPage(page)
        PDPageContentStream(doc, page).use { it.drawImage(image, 0f, 0f) }
        save(doc)
    }

    /** Each block of lines starts on a new page; long lines wrap, full pages continue on the next. */
    private fun textPdf(blocks: List<List<String>>, progress: (Double) -> Unit): ByteArray = PDDocument().use { doc ->
        val font = loadFont(doc)
        val size = 11f
        val leading = 15f
        val margin = 50f
        val box = PDRectangle.A4
        val encodable = HashMap<Int, Boolean>()
        fun fit(line: String) = buildString {
            line.replace("\t", "    ").codePoints().forEach { cp ->
                val c = String(Character.toChars(cp))
                val ok = cp >= 32 && encodable.getOrPut(cp) { runCatching { font.encode(c) }.isSuccess }
                append(if (ok) c else "?")
            }
        }
        var stream: PDPageContentStream? = null
        var y = 0f
        fun newPage() {
            stream?.close()
            val page = PDPage(box)
            doc.addPage(page)
            stream = PDPageContentStream(doc, page)
            y = box.height - margin
        }
        blocks.forEachIndexed { b, lines ->
            newPage()
            for (line in lines.flatMap { wrap(fit(it), font, size, box.width - 2 * margin) }) {
                if (y - leading < margin) newPage()
                y -= leading
                stream!!.apply { beginText(); setFont(font, size); newLineAtOffset(margin, y); showText(line); endText() }
            }
            progress((b + 1.0) / blocks.size)
        }
        if (doc.numberOfPages == 0) newPage()
        stream?.close()
        save(doc)
    }

    private fun wrap(line: String, font: PDFont, size: Float, max: Float): List<String> {
        fun width(s: String) = font.getStringWidth(s) / 1000 * size
        val out = ArrayList<String>()
        var rest = line
        while (width(rest) > max) {
            var n = 1
            while (n < rest.length && width(rest.substring(0, n + 1)) <= max) n++
            val space = rest.lastIndexOf(' ', n)
            if (space > 0) n = space
            out += rest.substring(0, n).trimEnd()
            rest = rest.substring(n).trimStart()
        }
        out += rest
        return out
    }

    private fun loadFont(doc: PDDocument): PDFont {
        val fonts = File("/usr/share/fonts").walkTopDown().filter { it.extension.equals("ttf", true) }
            .sortedBy { if (it.name == "DejaVuSans.ttf") 0 else 1 }
        for (file in fonts) runCatching { return PDType0Font.load(doc, file) }
        return PDType1Font.HELVETICA
    }

    private fun save(doc: PDDocument) = ByteArrayOutputStream().also { doc.save(it) }.toByteArray()

    companion object {
        private val MIME = mapOf(
            "pdf" to "application/pdf",
            "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "txt" to "text/plain; charset=utf-8",
        )

        /** Runs the server on its own: args[0] = port (default 8090). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ConversionServer().start(args.firstOrNull()?.toInt() ?: 8090)
            println(server.baseUrl)
            Thread.currentThread().join()
        }
    }
}
