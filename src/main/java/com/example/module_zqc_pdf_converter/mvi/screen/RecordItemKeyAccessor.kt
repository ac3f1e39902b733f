/*
 * Maps a list index to the key that the given function computes for the item at that index.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

class RecordItemKeyAccessor(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Indexes items directly, so the index must lie in 0 until items.size.
     */
    override fun invoke(i: Int): Any? {
        return key(
            items[i],
        )
    }
}
