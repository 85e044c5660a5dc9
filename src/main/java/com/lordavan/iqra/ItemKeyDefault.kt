/*
 * Key function that returns null for any item passed in.
 */
package com.lordavan.iqra

object ItemKeyDefault : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = null
}
