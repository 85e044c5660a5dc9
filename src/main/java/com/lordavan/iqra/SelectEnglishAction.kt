/*
 * No-argument callback that passes Lang.EN to the wrapped onLang.
 */
package com.lordavan.iqra

internal class SelectEnglishAction(private val onLang: (Lang) -> Unit) : () -> Unit {
    override operator fun invoke() {
        onLang(Lang.EN)
    }
}
