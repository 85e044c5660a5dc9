package com.lordavan.iqra

import androidx.compose.runtime.MutableState

/** Goes to [Screen.Home]. */
class RootGoHome(
    private val screenState: MutableState<Screen>
) : () -> Unit {
    /**
     * Each call overwrites the shared screen state with Home, whatever screen was current.
     */
    override fun invoke() {
        screenState.value = Screen.Home
    }
}
