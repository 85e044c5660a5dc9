/*
 * Click action that stores the chosen question count in UI state and saves it to settings.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

private class TopicCountAction(
    private val n: Int,
    private val settings: SettingsStore,
    private val countState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        countState.value = n
        settings.questionCount = n
    }
}
