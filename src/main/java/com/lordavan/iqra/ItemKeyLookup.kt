/*
 * Maps a list index to its item's key using the supplied function.
 */
package com.lordavan.iqra

class ItemKeyLookup(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
