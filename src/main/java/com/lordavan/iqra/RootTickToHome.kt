package com.lordavan.iqra

import androidx.compose.runtime.MutableState

/** Bumps the progress tick, then goes to [Screen.Home]. */
class RootTickToHome(
    private val progressTickState: MutableState<Int>,
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        // Plain unbounded Int increment, which wraps to negative past Int.MAX_VALUE.
        progressTickState.value = progressTickState.value + 1
        screenState.value = Screen.Home
    }
}
