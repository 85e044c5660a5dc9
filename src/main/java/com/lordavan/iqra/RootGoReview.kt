/*
 * Callback that replaces the shared screen state with the Review screen.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

class RootGoReview(
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        screenState.value = Screen.Review
    }
}
