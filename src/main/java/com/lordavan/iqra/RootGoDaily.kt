/*
 * Callback that replaces the shared screen state with the Daily screen.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

class RootGoDaily(
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        screenState.value = Screen.Daily
    }
}
