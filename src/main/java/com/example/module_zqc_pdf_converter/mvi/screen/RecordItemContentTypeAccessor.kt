/*
 * Maps a list index to the content type that the given function computes for the item at that
 * index.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

class RecordItemContentTypeAccessor(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(i: Int): Any? = contentType(
        items[i],
    )
}
