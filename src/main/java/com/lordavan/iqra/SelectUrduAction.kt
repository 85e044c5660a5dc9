/*
 * No-argument callback that passes Lang.UR to the wrapped onLang.
 */
package com.lordavan.iqra

internal class SelectUrduAction(private val onLang: (Lang) -> Unit) : () -> Unit {
    override operator fun invoke() {
        onLang(Lang.UR)
    }
}
