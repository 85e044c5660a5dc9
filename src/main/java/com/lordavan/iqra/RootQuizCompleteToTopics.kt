package com.lordavan.iqra

import androidx.compose.runtime.MutableState

/** Bumps the progress tick, then goes from [Screen.Quiz] to [Screen.Topics]. */
class RootQuizCompleteToTopics(
    private val screen: Screen,
    private val progressTickState: MutableState<Int>,
    private val screenState: MutableState<Screen>
) : () -> Unit {
    override fun invoke() {
        progressTickState.value = progressTickState.value + 1
        // The cast throws unless screen is a Screen.Quiz, and by then the tick has already been
        // bumped.
        screenState.value = Screen.Topics((screen as Screen.Quiz).catId, Mode.QUIZ)
    }
}
