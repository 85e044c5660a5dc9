package com.lordavan.iqra

import androidx.compose.runtime.MutableState

/** Bumps the progress tick, then goes to [Screen.Home]. */
class RootTickAndGoHomeA(
    private val progressTickState: MutableState<Int>,
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        // The tick goes up first, then Home, the same steps as RootTickToHome.
        progressTickState.value = progressTickState.value + 1
        screenState.value = Screen.Home
    }
}
