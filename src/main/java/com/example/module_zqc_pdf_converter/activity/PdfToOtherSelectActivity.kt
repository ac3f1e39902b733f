/*
 * Lets the user pick a PDF to convert. Started through go with a title and a file type, the
 * activity shows a banner ad and hosts a Compose selection screen backed by ConversionViewModel.
 * The PDF list is reloaded on every resume. Choosing an entry forwards the title, file type and
 * chosen item to ConversionActivity.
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

class PdfToOtherSelectActivity : AppCompatActivity() {

    private val conversionViewModel by viewModels<ConversionViewModel>()

    private lateinit var composeView: ComposeView

    /**
     * Read lazily on first use. The title extra must be present, which go always ensures, or the
     * non-null assertion throws.
     */
    private val pageTitle by lazy {
        intent.getStringExtra(TITLE)!!
    }

    /**
     * Falls back to 0 when the extra is absent.
     */
    private val fileType by lazy {
        intent.getIntExtra(FILE_TYPE, 0)
    }

    companion object {

        private const val TITLE = "title"

        private const val FILE_TYPE = "file_type"

        fun go(context: Context, title: String, fileType: Int) {
            val intent = Intent(context, PdfToOtherSelectActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(FILE_TYPE, fileType)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_pdf_to_other_select)
        initViewId()
        inflateCompose()
    }

    /**
     * Reloading here rather than in onCreate refreshes the list each time the user returns, for
     * example from ConversionActivity.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    private fun initViewId() {

        // The banner is released in onDestroy through the same singleton.
        AdUtils.getInstance().loadBannerAd(this, findViewById(R.id.bannerContainer))

        composeView = findViewById(R.id.pdfToOtherMain_composeView)
    }

    private fun loadData() {
        conversionViewModel.loadPdfFiles(this, "pdf")
    }

    private fun inflateCompose() {
        // Ties disposal of the composition to this activity's destruction rather than to window
        // detachment.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(lifecycle)
        )
        composeView.setContent {
            val context = LocalContext.current
            ZqcPDFTheme {
                ConversionSelectScreen(conversionViewModel, pageTitle, {
                    finish()
                }, {
                    // it is the item the screen reports as selected.
                    ConversionActivity.go(context, 0, pageTitle, fileType, it)
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdUtils.getInstance().destroyBannerAd()
    }

}
