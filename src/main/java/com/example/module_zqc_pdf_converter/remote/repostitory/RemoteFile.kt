package com.example.module_zqc_pdf_converter.remote.repostitory

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.example.module_zqc_pdf_converter.entity.ConversionResult
import com.example.module_zqc_pdf_converter.listener.LoadFileListener
import com.example.module_zqc_pdf_converter.remote.service.ConversionService
import com.example.module_zqc_pdf_converter.remote.url.DOWNLOAD_PATH
import com.example.module_zqc_pdf_converter.remote.url.DocUrl
import com.example.module_zqc_pdf_converter.remote.url.Done
import com.example.module_zqc_pdf_converter.remote.url.Failed
import com.example.module_zqc_pdf_converter.remote.url.PdfUrl
import com.example.module_zqc_pdf_converter.remote.url.Schedule_Url
import com.example.module_zqc_pdf_converter.remote.url.timeoutRead
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Uploads a file to the conversion service, polls its task until it is done and downloads the
 * result into DOWNLOAD_PATH. The work stops when the activity that observes this is destroyed.
 */
object RemoteFile : DefaultLifecycleObserver {

    /** When set (for example to http://127.0.0.1:8090/), this replaces the hosts of ApiUrl. */
    const val SERVER_PROPERTY = "conversion.server"

    private val client by lazy {
        OkHttpClient.Builder().readTimeout(timeoutRead.toLong(), TimeUnit.SECONDS).build()
    }

    private var job: Job? = null

    private fun service(baseUrl: String): ConversionService = Retrofit.Builder()
        .baseUrl(System.getProperty(SERVER_PROPERTY) ?: baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ConversionService::class.java)

    fun pdf2doc(scope: CoroutineScope, file: File, outputType: String, password: String?, listener: LoadFileListener) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody())
            .addFormDataPart("type", outputType)
            .apply { if (!password.isNullOrEmpty()) addFormDataPart("password", password) }
            .build()
        convert(scope, "${file.nameWithoutExtension}.$outputType", listener) { service(PdfUrl).pdf2doc(body) }
    }

    fun doc2pdf(scope: CoroutineScope, file: File, listener: LoadFileListener) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody())
            .build()
        convert(scope, "${file.nameWithoutExtension}.pdf", listener) { service(DocUrl).doc2pdf(body) }
    }

    private fun convert(
        scope: CoroutineScope,
        outputName: String,
        listener: LoadFileListener,
        upload: suspend () -> ConversionResult
    ) {
        job = scope.launch {
            try {
                listener.uploading(0f)
                val result = upload()
                listener.uploading(1f)
                val token = result.token
                if (result.code != 0 || token == null) {
                    listener.loadFail(result.msg ?: "转换失败")
                    return@launch
                }
                val schedule = service(Schedule_Url)
                while (true) {
                    val state = schedule.scheduleResult(token)
                    when (state.status) {
                        Done -> {
                            listener.success(download(state.url!!, outputName, listener))
                            return@launch
                        }

                        Failed -> {
                            listener.loadFail(state.msg ?: "转换失败")
                            return@launch
                        }

                        // Pending and Doing
                        else -> {
                            listener.transitioning(state.progress)
                            delay(500)
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                listener.loadFail(e.message ?: "转换失败")
            }
        }
    }

    private suspend fun download(url: String, name: String, listener: LoadFileListener): String {
        val dir = File(DOWNLOAD_PATH).apply { mkdirs() }
        var target = File(dir, name)
        var copy = 1
        while (target.exists()) {
            target = File(dir, "${name.substringBeforeLast('.')}(${copy++}).${name.substringAfterLast('.')}")
        }
        withContext(Dispatchers.IO) {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("下载失败")
                val body = response.body!!
                val total = body.contentLength()
                body.byteStream().use { input ->
                    target.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            if (total > 0) {
                                val progress = done.toFloat() / total
                                withContext(Dispatchers.Main) { listener.downLoading(progress) }
                            }
                        }
                    }
                }
            }
        }
        return target.absolutePath
    }

    override fun onDestroy(owner: LifecycleOwner) {
        job?.cancel()
    }
}
