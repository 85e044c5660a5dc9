package com.lordavan.iqra

import androidx.compose.runtime.MutableState

internal class LangPickedHandler(
    private val settings: SettingsStore,
    private val langState: MutableState<Lang>,
    private val langChosenState: MutableState<Boolean>,
) : (Lang) -> Unit {
    /**
     * Updates UI and stored language together; setting langChosen to true keeps LanguageGate from
     * showing again.
     */
    override operator fun invoke(it: Lang) {
        langState.value = it
        settings.lang = it
        settings.langChosen = true
        langChosenState.value = true
    }
}
