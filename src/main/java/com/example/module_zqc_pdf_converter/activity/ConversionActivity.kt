/*
 * Hosts a conversion screen for one file, whose title, direction, target format and FileInfo come
 * from intent extras written by go. onCreate must run initViewId before inflateCompose, because
 * the latter uses the composeView field that the former assigns. Taps on the Compose screen come
 * back to conversionClick, which chooses PDF-to-images, PDF-to-document or document-to-PDF. Each
 * path reports progress, the result path or dismissal to ConversionViewModel, and failures end
 * with a toast. conversionSelectModel carries out the document requests, while the screen itself
 * watches conversionViewModel.
 */
package com.example.module_zqc_pdf_converter.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import com.example.module_zqc_pdf_converter.R
import com.example.module_zqc_pdf_converter.entity.FileInfo
import com.example.module_zqc_pdf_converter.listener.LoadFileListener
import com.example.module_zqc_pdf_converter.listener.PdfConversionProgressListener
import com.example.module_zqc_pdf_converter.mvi.screen.ConversionScreen
import com.example.module_zqc_pdf_converter.mvi.vm.ConversionSelectModel
import com.example.module_zqc_pdf_converter.mvi.vm.ConversionViewModel
import com.example.module_zqc_pdf_converter.remote.repostitory.RemoteFile
import com.example.module_zqc_pdf_converter.type.DialogType
import com.example.module_zqc_pdf_converter.ui_composable.theme.ZqcPDFTheme
import com.example.module_zqc_pdf_converter.utils.FileUtils
import com.example.module_zqc_pdf_converter.utils.PDFToBitmapUtils
import com.example.module_zqc_pdf_converter.utils.ToastUtils
import com.torvato.lib_ad.AdUtils
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConversionActivity : AppCompatActivity() {
    companion object {
        private const val SKIP_SOURCE = "skip_source"
        private const val TITLE = "title"
        private const val PDF_FILES = "pdf_files"
        private const val FILE_TYPE = "file_type"
        /**
         * Starts this activity with an explicit intent. The title and pdfFiles extras are read
         * back with a non-null assertion, so any other launcher must also supply both or the
         * screen fails the first time they are read.
         */
        fun go(
            context: Context,
            skipSource: Int,
            title: String,
            pdfFileType: Int,
            pdfFiles: FileInfo
        ) {
            Intent(context, ConversionActivity::class.java).apply {
                putExtra(SKIP_SOURCE, skipSource)
                putExtra(TITLE, title)
                putExtra(FILE_TYPE, pdfFileType)
                putExtra(
                    PDF_FILES, pdfFiles,
                )
            }.also { context.startActivity(it) }
        }
    }

    /**
     * Requests to convert documents go through this model, and it reports back through a
     * LoadFileListener.
     */
    private val conversionSelectModel by viewModels<ConversionSelectModel>()
    /**
     * The Compose screen watches this model, so every callback below reports progress, results and
     * dialog dismissal through it.
     */
    private val conversionViewModel by viewModels<ConversionViewModel>()
    /**
     * 0 converts from a PDF and 1 converts to a PDF. With any other value conversionClick does
     * nothing.
     */
    private val skipSource by lazy { intent.getIntExtra(SKIP_SOURCE, 0) }
    private val pageTitle by lazy { intent.getStringExtra(TITLE)!! }
    private val fileType by lazy { intent.getIntExtra(FILE_TYPE, 0) }

    /**
     * On API 33 and above the type-safe getParcelableExtra overload is used, and older versions
     * fall back to the untyped one. Both throw if the extra is missing.
     */
    private val pdfFiles by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(PDF_FILES, FileInfo::class.java)!!
        } else {
            intent.getParcelableExtra<FileInfo>(PDF_FILES)!!
        }
    }


    /**
     * Maps fileType to the output extension sent to the server, so 1 gives docx, 2 xlsx, 3 pptx
     * and 4 txt. Any other value gives an empty string. Value 0 never reaches this method because
     * conversionClick sends it to image rendering.
     */
    private fun getOutputFileType(position: Int): String {
        return when (position) {
            1 -> {
                "docx"
            }

            2 -> {
                "xlsx"
            }

            3 -> {
                "pptx"
            }

            4 -> {
                "txt"
            }

            else -> {
                ""
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_conversion)
        initViewId()
        inflateCompose()
        // Registers RemoteFile on this activity's lifecycle so that it receives the activity's
        // lifecycle events.
        lifecycle.addObserver(RemoteFile)
    }

    private lateinit var composeView: ComposeView
    private fun initViewId() {
        // Loads the banner ad into the bannerContainer frame. onDestroy tears it down.
        AdUtils.getInstance().loadBannerAd(this, findViewById<FrameLayout>(R.id.bannerContainer))
        composeView = findViewById(R.id.conversion_composeView)
    }


    private fun inflateCompose() {
        composeView.apply {
            // Keeps the composition alive until the activity lifecycle is destroyed, not only
            // until the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(lifecycle))
            setContent {
                ZqcPDFTheme {
                    ConversionScreen(
                        viewModel = conversionViewModel,
                        pdfTitle = pageTitle,
                        pdfFileInfo = pdfFiles,
                        back = { finish() },
                        conversionClick = { pdfInfo: FileInfo, password: String? ->
                            conversionClick(pdfInfo, password)
                        },
                        openFileClick = { filePath: String ->
                            FileUtils.openFile(this@ConversionActivity, filePath = filePath) {
                                // openFile is handed this trailing lambda, which deletes the
                                // conversion record for filePath from the view model. When the
                                // lambda runs is decided inside openFile.
                                conversionViewModel.deleteRecord(filePath)
                            }
                        }
                    )
                }
            }
        }
    }


    private fun conversionClick(pdfInfo: FileInfo, password: String?) {
        val pdfFile = File(pdfInfo.filePath)
        // Picks the route from skipSource and fileType. For example, skipSource 0 with fileType 2
        // calls pdfToDoc with "xlsx", skipSource 0 with fileType 0 renders images, and skipSource
        // 1 calls docToPdf whatever the fileType.
        when (skipSource) {
            0 -> {
                if (fileType == 0) {//转换图片
                    pdfToBitmap(pdfFilePath = pdfInfo.filePath)
                } else {//转换word\excel等文档
                    pdfToDoc(pdfFile, password)
                }
            }

            1 -> {
                docToPdf(pdfFile)
            }
        }
    }

    private fun pdfToDoc(pdfFile: File, password: String?) {
        // The password is passed as given and may be null for an unprotected PDF.
        conversionSelectModel.requestPdf2doc(
            lifecycleScope = lifecycleScope, file = pdfFile, getOutputFileType(fileType),
            password,
            object : LoadFileListener {
                override fun success(path: String) {
                    conversionViewModel.setSuccessFilePath(path)
                }

                override fun downLoading(value: Float) {
                    // Download progress and server-side conversion progress both go to the same
                    // progress value, so the bar reflects whichever stage reports last.
                    conversionViewModel.setProgress(value)
                }

                override fun transitioning(value: Double) {
                    conversionViewModel.setProgress(value.toFloat())
                }

                override fun loadFail(errorMsg: String) {
                    // Only the exact server text "Password wrong" is swapped for a localized
                    // wrong-password message. Any other error text is shown unchanged.
                    val msg = if (errorMsg == "Password wrong") "转换失败，文件密码错误" else errorMsg
                    // Closing the dialog before the toast lets the user retry from the screen.
                    conversionViewModel.dismissDialog()
                    ToastUtils.showShortToast(this@ConversionActivity, msg)
                }

                // Upload progress is ignored, so the bar moves only during download and
                // conversion.
                override fun uploading(value: Float) {
                }
            })
    }

    private fun docToPdf(docFile: File) {
        // Unlike pdfToDoc, no password or output type is sent, so the server side decides both.
        conversionSelectModel.requestDoc2pdf(
            lifecycleScope = lifecycleScope,
            docFile,
            object : LoadFileListener {
                override fun success(path: String) {
                    conversionViewModel.setSuccessFilePath(path)
                }

                override fun downLoading(value: Float) {
                    conversionViewModel.setProgress(value)
                }

                override fun transitioning(value: Double) {
                    conversionViewModel.setProgress(value.toFloat())
                }

                override fun loadFail(errorMsg: String) {
                    // The error handling matches pdfToDoc's listener exactly, so a change here
                    // should be made in both places.
                    val msg = if (errorMsg == "Password wrong") "转换失败，文件密码错误" else errorMsg
                    conversionViewModel.dismissDialog()
                    ToastUtils.showShortToast(this@ConversionActivity, msg)
                }

                override fun uploading(value: Float) {
                }
            })
    }

    /**
     * pdf转换成图片
     *
     * @param pdfFilePath pdf文件路径
     */
    private fun pdfToBitmap(pdfFilePath: String) {
        // A PDF that can't be rendered (protected or damaged) or pictures that can't be saved end
        // the conversion with a toast instead of an uncaught exception.
        val onFail = CoroutineExceptionHandler { _, _ ->
            conversionViewModel.dismissDialog()
            // The handler runs on the IO dispatcher, so the toast is posted to the main thread.
            runOnUiThread { ToastUtils.showShortToast(this@ConversionActivity, "转换失败") }
        }
        //耗时异步操作
        lifecycleScope.launch(Dispatchers.IO + onFail) {
            // The rendering runs on the IO dispatcher, and each page reports its progress to the
            // view model as it goes.
            val listBitmap = PDFToBitmapUtils.convertPdfToBitmaps(
                pdfPath = pdfFilePath,
                lifecycleScope = lifecycleScope,
                listener = object : PdfConversionProgressListener {
                    override fun onProgressUpdate(progress: Float) {
                        conversionViewModel.setProgress(progress)
                    }
                }
            )
            //生成图片所在文件名不重复
            val dirName = UUID.randomUUID().toString()
            // The completion lambda passed here dismisses the dialog and posts a success toast on
            // the UI thread, telling the user to look in the gallery. Failures thrown before or
            // during saving reach onFail instead.
            PDFToBitmapUtils.saveBitmapListToGallery(this@ConversionActivity, listBitmap, dirName) {
                conversionViewModel.dismissDialog()
                runOnUiThread {
                    ToastUtils.showShortToast(this@ConversionActivity, "转换成功，可前往手机相册查看")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner that initViewId loaded.
        AdUtils.getInstance().destroyBannerAd()
        // A conversion stops with this screen, so its progress dialog must not outlive it.
        if (conversionViewModel.dialogType.value == DialogType.PROGRESSING) conversionViewModel.dismissDialog()
    }

}
