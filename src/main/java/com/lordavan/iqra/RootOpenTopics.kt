package com.lordavan.iqra

import androidx.compose.runtime.MutableState

/** Opens [Screen.Topics] for the given category and mode. */
class RootOpenTopics(
    private val screenState: MutableState<Screen>
) : (String, Mode) -> Unit {
    override fun invoke(catId: String, mode: Mode) {
        // Overwrites the current screen; nothing here records the previous one.
        screenState.value = Screen.Topics(catId, mode)
    }
}
