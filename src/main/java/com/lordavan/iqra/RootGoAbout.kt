/*
 * Callback that replaces the shared screen state with the About screen.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

class RootGoAbout(
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        screenState.value = Screen.About
    }
}
