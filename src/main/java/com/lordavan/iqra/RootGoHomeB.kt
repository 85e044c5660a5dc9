package com.lordavan.iqra

import androidx.compose.runtime.MutableState

/** Same as [RootGoHome]. */
class RootGoHomeB(
    private val screenState: MutableState<Screen>
) : () -> Unit {
    /**
     * Each call replaces the current screen in the shared state with Home.
     */
    override fun invoke() {
        screenState.value = Screen.Home
    }
}
