package com.lordavan.iqra

import androidx.compose.runtime.MutableState

/** Starts the [Screen.Quiz] for the topic of a [Screen.Lesson]. */
class RootLessonToQuiz(
    private val screen: Screen,
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        // Keeps the lesson's catId and topicId, and throws ClassCastException if screen is not a
        // Lesson.
        screenState.value =
            Screen.Quiz(
                (screen as Screen.Lesson).catId,
                screen.topicId
            )
    }
}
