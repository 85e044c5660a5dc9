package com.lordavan.iqra

import androidx.compose.runtime.MutableState

/** Goes from [Screen.Lesson] back to the quiz [Screen.Topics] of its category. */
class RootLessonToQuizTopics(
    private val screen: Screen,
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException unless the screen given at construction is a Screen.Lesson.
        screenState.value = Screen.Topics((screen as Screen.Lesson).catId, Mode.QUIZ)
    }
}
