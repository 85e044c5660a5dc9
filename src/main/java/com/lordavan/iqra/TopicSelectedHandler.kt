/*
 * Turns a picked topic id into the next screen under the same category, chosen by the Topics
 * screen's mode: QUIZ opens Lesson, FLASHCARDS opens Flashcards and NOTES opens Reader.
 */
package com.lordavan.iqra

import androidx.compose.runtime.MutableState

internal class TopicSelectedHandler(private val screen: Screen, private val screenState: MutableState<Screen>) :
    (String) -> Unit {
    override operator fun invoke(topicId: String) {
        // Throws ClassCastException unless screen is Screen.Topics, which is what RootContent
        // passes; it also smart-casts screen so catId and mode can be read.
        screen as Screen.Topics
        screenState.value = when (screen.mode) {
            Mode.QUIZ -> Screen.Lesson(screen.catId, topicId)
            Mode.FLASHCARDS -> Screen.Flashcards(screen.catId, topicId)
            Mode.NOTES -> Screen.Reader(screen.catId, topicId)
        }
    }
}
