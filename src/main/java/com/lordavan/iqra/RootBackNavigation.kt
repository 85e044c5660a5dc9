/*
 * Steps back one level by writing the current screen's parent into the shared screen state. Topics
 * returns to Home. Lesson and Quiz return to the quiz topic list of their own category, Flashcards
 * to the flashcards list and Reader to the notes list.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

/** Back navigation in [Root]: steps up from the current screen to its parent. */
class RootBackNavigation(
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        val s = screenState.value
        // The category carries over unchanged, so Quiz with category "x" becomes Topics("x",
        // QUIZ). Any screen not listed, Home included, falls back to Home.
        screenState.value =
            when (s) {
                is Screen.Topics -> Screen.Home
                is Screen.Lesson -> Screen.Topics(s.catId, Mode.QUIZ)
                is Screen.Quiz -> Screen.Topics(s.catId, Mode.QUIZ)
                is Screen.Flashcards -> Screen.Topics(s.catId, Mode.FLASHCARDS)
                is Screen.Reader -> Screen.Topics(s.catId, Mode.NOTES)
                else -> Screen.Home
            }
    }
}
