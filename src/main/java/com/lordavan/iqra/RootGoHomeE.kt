/*
 * Callback that replaces the shared screen state with the Home screen.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

class RootGoHomeE(
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        screenState.value = Screen.Home
    }
}
