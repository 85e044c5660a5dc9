/*
 * Hides the reveal prompt when invoked by setting the shared flag to false.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

internal class QuizRunnerHideReveal(
    private val showReveal: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showReveal.value = false
    }
}
