package com.example.module_zqc_pdf_converter.utils

import android.content.Context
import android.widget.Toast

object ToastUtils {

    fun showShortToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
