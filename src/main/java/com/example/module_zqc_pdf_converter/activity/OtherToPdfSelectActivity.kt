/*
 * Hosts a screen for choosing a source file to convert to PDF, launched through go() with a title
 * and an integer file-type code. onCreate inflates an XML layout, loads a banner ad into its
 * container and mounts a Compose screen bound to a ConversionViewModel. Each onResume asks the
 * view model to reload files filtered by the extension mapped from the type code. Picking a file
 * opens ConversionActivity with 1, the same title and type code, and the chosen file info. The
 * banner ad is destroyed in onDestroy.
 */
package com.example.module_zqc_pdf_converter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.example.module_zqc_pdf_converter.R
import com.example.module_zqc_pdf_converter.mvi.screen.ConversionSelectScreen
import com.example.module_zqc_pdf_converter.mvi.vm.ConversionViewModel
import com.example.module_zqc_pdf_converter.ui_composable.theme.ZqcPDFTheme
import com.torvato.lib_ad.AdUtils

class OtherToPdfSelectActivity : AppCompatActivity() {
    /**
     * Read lazily; the !! throws if the activity starts without a title extra, which go() always
     * supplies.
     */
    private val title by lazy {
        intent.getStringExtra(TITLE)!!
    }
    private val fileType by lazy {
        // Falls back to 0 when the extra is absent, which fileTypeName maps to an empty extension.
        intent.getIntExtra(FILE_TYPE, 0)
    }
    private lateinit var composeView: ComposeView

    private val conversionViewModel: ConversionViewModel by viewModels()

    companion object {
        private const val TITLE = "title"
        private const val FILE_TYPE = "file_type"
        fun go(context: Context, title: String, fileType: Int) {
            val intent = Intent(context, OtherToPdfSelectActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(FILE_TYPE, fileType)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_other_to_pdf_select)
        // Must run before inflateCompose, which uses the lateinit composeView assigned here.
        initViewId()
        inflateCompose()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than in onCreate refreshes the list each time the activity returns
        // to the foreground.
        loadData()
    }

    private fun initViewId() {
        AdUtils.getInstance().loadBannerAd(this, findViewById(R.id.bannerContainer))
        composeView = findViewById(R.id.otherToPdfMain_composeView)
    }

    private fun loadData(){
        conversionViewModel.loadPdfFiles(this,fileTypeName(fileType))
    }
    private fun inflateCompose(){
        // Keeps the composition until the activity lifecycle is destroyed instead of disposing it
        // when the view detaches.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(lifecycle)
        )
        composeView.setContent {
            val context = LocalContext.current
            ZqcPDFTheme {
                ConversionSelectScreen(
                    vm = conversionViewModel,
                    title = title,
                    onBack = {
                        finish()
                    },
                    goNextPage = { fileInfo ->
                        ConversionActivity.go(context,1,title,fileType,fileInfo)
                    }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdUtils.getInstance().destroyBannerAd()
    }
    // Maps the file type code to its file extension
    private fun fileTypeName(i:Int): String {
        // Example: 3 gives "pptx", while 0 or any unlisted code gives "".
        return when(i){
                1-> "docx"
                2->"xlsx"
                3->"pptx"
                4->"txt"
                else -> ""
        }
    }
}
