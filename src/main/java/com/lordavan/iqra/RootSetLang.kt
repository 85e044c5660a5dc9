package com.lordavan.iqra

import androidx.compose.runtime.MutableState

/** Applies the chosen language and stores it in [SettingsStore]. */
class RootSetLang(
    private val settings: SettingsStore,
    private val langState: MutableState<Lang>
) : (Lang) -> Unit {
    override fun invoke(l: Lang) {
        // Updates the UI state first, then writes the same value to settings.lang.
        langState.value = l
        settings.lang = l
    }
}
