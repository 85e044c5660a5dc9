/*
 * Callback that replaces the shared screen state with the Badges screen.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

class RootGoBadges(
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        screenState.value = Screen.Badges
    }
}
