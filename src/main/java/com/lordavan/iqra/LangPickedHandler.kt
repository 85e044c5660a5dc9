/*
 * Callable that stores a picked language in Compose state and SettingsStore, and marks the
 * language choice as made.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

internal class LangPickedHandler(
    private val settings: SettingsStore,
    private val langState: MutableState<Lang>,
    private val langChosenState: MutableState<Boolean>,
) : (Lang) -> Unit {
    override operator fun invoke(lang: Lang) {
        langState.value = lang
        settings.lang = lang
        settings.langChosen = true
        // Once this is true, RootContent no longer emits LanguageGate.
        langChosenState.value = true
    }
}
