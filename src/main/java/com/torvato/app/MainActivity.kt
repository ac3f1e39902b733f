package com.torvato.app

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.example.module_zqc_docx_tools.ui_composable.screen.ToolsScreen
import com.example.module_zqc_pdf_converter.ConversionRecordFragment
import com.example.module_zqc_pdf_converter.MainFragment
import com.torvato.lib_base.utils.MmkvUtils

/**
 * The launcher: the home page, the tools page and the records page, switched by the tabs below.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MmkvUtils.init(this)
        setContentView(R.layout.activity_main)
        val container = findViewById<View>(R.id.container)
        val tools = findViewById<ComposeView>(R.id.tools_composeView)
        // OCR, PDF encryption and the resume features are not in this source.
        tools.setContent { ToolsScreen({}, {}, {}, {}) }

        // null shows the tools page.
        fun show(page: Fragment?) {
            container.isVisible = page != null
            tools.isVisible = page == null
            if (page != null) supportFragmentManager.beginTransaction().replace(R.id.container, page).commit()
        }
        findViewById<View>(R.id.tab_home).setOnClickListener { show(MainFragment()) }
        findViewById<View>(R.id.tab_tools).setOnClickListener { show(null) }
        findViewById<View>(R.id.tab_records).setOnClickListener { show(ConversionRecordFragment()) }
        if (savedInstanceState == null) show(MainFragment())
    }
}
