package com.lordavan.iqra

/** [LanguageGate] callback that picks English. */
class LanguageGateEnglishPick(
    private val onPick: (Lang) -> Unit
) : () -> Unit {
    /**
     * Passes Lang.EN to onPick on every call and holds no state.
     */
    override fun invoke() {
        onPick(Lang.EN)
    }
}
