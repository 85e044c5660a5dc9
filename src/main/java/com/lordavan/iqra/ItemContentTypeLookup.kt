/*
 * Maps a list index to its item's content type using the supplied function.
 */
package com.lordavan.iqra

class ItemContentTypeLookup(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
