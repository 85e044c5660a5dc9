/*
 * Callback that replaces the shared screen state with the Settings screen.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

class RootGoSettings(
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        screenState.value = Screen.Settings
    }
}
