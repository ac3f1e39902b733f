/*
 * Callbacks for a file load: per-stage progress, an error message, or the result path.
 */
package com.example.module_zqc_pdf_converter.listener

interface LoadFileListener {
    fun transitioning(value: Double)
    fun uploading(value: Float)
    fun downLoading(value: Float)
    fun loadFail(errorMsg: String)
    fun success(path:String)

}
