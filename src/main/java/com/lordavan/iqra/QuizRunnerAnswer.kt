/*
 * Reveals the current question's answer when invoked. It marks the question state revealed and
 * answered, clears the selection to -1, and records the result through onAnswered. It then hides
 * the reveal prompt and bumps the version counter.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class QuizRunnerAnswer(
    private val qs: QState,
    private val isReview: Boolean,
    private val progress: ProgressStore,
    private val q: Question,
    private val showReveal: MutableState<Boolean>,
    private val version: MutableIntState
) : () -> Unit {
    override fun invoke() {
        qs.revealed = true
        qs.answered = true
        qs.selected = -1
        onAnswered(isReview, qs, progress, q)
        showReveal.value = false
        version.intValue++
    }
}
