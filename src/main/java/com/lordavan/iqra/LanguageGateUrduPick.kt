package com.lordavan.iqra

/** [LanguageGate] callback that picks Urdu. */
class LanguageGateUrduPick(
    private val onPick: (Lang) -> Unit
) : () -> Unit {
    /**
     * Passes Lang.UR to onPick on every call and holds no state.
     */
    override fun invoke() {
        onPick(Lang.UR)
    }
}
