/*
 * Text-change callback that writes each new input string into the shared state.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

private class InputChangeHandler(
    private val inputState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        inputState.value = text
    }
}
