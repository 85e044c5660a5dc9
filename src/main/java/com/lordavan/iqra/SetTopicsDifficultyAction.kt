/*
 * Callback that applies one fixed Difficulty to a Compose state and then to SettingsStore; its
 * body matches SetSettingsDifficultyAction.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

internal class SetTopicsDifficultyAction(
    private val difficulty: Difficulty,
    private val settings: SettingsStore,
    private val difficultyState: MutableState<Difficulty>,
) : () -> Unit {
    override operator fun invoke() {
        difficultyState.value = difficulty
        settings.difficulty = difficulty
    }
}
