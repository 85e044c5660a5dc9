/*
 * Writes two shared states in order: the progress counter, then the screen, which becomes the
 * lesson for the quiz's category and topic.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

/** Bumps the progress tick, then goes from [Screen.Quiz] to [Screen.Lesson]. */
class RootQuizToLesson(
    private val screen: Screen,
    private val progressTickState: MutableState<Int>,
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        progressTickState.value = progressTickState.value + 1
        // The cast lets topicId below be read as Screen.Quiz, and it throws if the screen is any
        // other kind.
        screenState.value =
            Screen.Lesson(
                (screen as Screen.Quiz).catId,
                screen.topicId
            )
    }
}
