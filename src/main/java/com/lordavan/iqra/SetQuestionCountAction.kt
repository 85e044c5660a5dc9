/*
 * Callback that applies its fixed question count n to both the Compose state and SettingsStore,
 * state first.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

internal class SetQuestionCountAction(
    private val n: Int,
    private val settings: SettingsStore,
    private val countState: MutableState<Int>,
) : () -> Unit {
    override operator fun invoke() {
        countState.value = n
        settings.questionCount = n
    }
}
