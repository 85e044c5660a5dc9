package com.lordavan.iqra

import androidx.compose.runtime.MutableState

/** Goes to [Screen.Assistant]. */
class RootGoAssistant(
    private val screenState: MutableState<Screen>
) : () -> Unit {
    /**
     * Holds only the screen state, and each call overwrites whatever screen was current with
     * Assistant.
     */
    override fun invoke() {
        screenState.value = Screen.Assistant
    }
}
