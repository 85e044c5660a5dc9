/*
 * Returns to the notes topic list of the reader's category. The screen given at construction must
 * be Screen.Reader, or the cast throws.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

/** Goes from [Screen.Reader] to the notes [Screen.Topics]. */
class RootReaderToNotesTopics(
    private val screen: Screen,
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        screenState.value =
            Screen.Topics((screen as Screen.Reader).catId, Mode.NOTES)
    }
}
