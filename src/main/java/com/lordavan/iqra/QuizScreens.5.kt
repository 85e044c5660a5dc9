package com.lordavan.iqra

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Reading intValue inside composition makes the caller recompose when the index changes.
 */
private fun readResultIndex(state: MutableIntState): Int {
    return state.intValue
}

/**
 * Assigning intValue schedules recomposition of every composable that read this state.
 */
internal fun setQuizRunnerIndex(state: MutableIntState, i: Int) {
    state.intValue = i
}

internal fun setQuizRunnerPhase(state: MutableState<Phase>, phase: Phase) {
    state.value = phase
}

internal fun setQuizRunnerCounter(state: MutableIntState, i: Int) {
    state.intValue = i
}

private fun setResultIndex(state: MutableIntState, i: Int) {
    state.intValue = i
}
