/*
 * Moves the quiz on when invoked. On the last question it switches the phase to RESULT, and
 * otherwise it increments the shared question index.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class QuizRunnerAdvance(
    private val phase: MutableState<Phase>,
    private val last: Boolean,
    private val idx: MutableIntState
) : () -> Unit {
    override fun invoke() {
        if (last) phase.value = Phase.RESULT else idx.intValue++
    }
}
