/*
 * Returns to the flashcards topic list of the flashcard screen's category. The screen given at
 * construction must be Screen.Flashcards, or the cast throws.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

/** Goes from [Screen.Flashcards] to [Screen.Topics]. */
class RootFlashcardsToTopics(
    private val screen: Screen,
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        screenState.value =
            Screen.Topics((screen as Screen.Flashcards).catId, Mode.FLASHCARDS)
    }
}
