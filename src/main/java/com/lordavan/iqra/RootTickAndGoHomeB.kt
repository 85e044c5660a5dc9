/*
 * Callback holding two shared states, the progress counter and the current screen.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

/** Same as [RootTickAndGoHomeA] — progress tick then [Screen.Home]. */
class RootTickAndGoHomeB(
    private val progressTickState: MutableState<Int>,
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        // The tick rises on every call, so 4 becomes 5 even if the screen is already Home.
        progressTickState.value = progressTickState.value + 1
        screenState.value = Screen.Home
    }
}
