/*
 * Send-button callback that forwards the captured message list, scope, loading, input and error
 * states and language to sendAssistantMessage, along with the input text as it stands at click
 * time.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

private class SendClickHandler(
    private val inputState: MutableState<String>,
    private val messages: SnapshotStateList<ChatMsg>,
    private val scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val lang: Lang,
) : () -> Unit {
    override fun invoke() {
        sendAssistantMessage(
            messages,
            scope,
            loadingState,
            inputState,
            errorState,
            lang,
            inputState.value,
        )
    }
}
