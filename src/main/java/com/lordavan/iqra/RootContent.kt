/*
 * Draws the current screen, chosen by the Screen value in screenState. Each navigation callback
 * assigns a new Screen to that state, which redraws a different screen. progressTickState is a
 * counter that is bumped whenever a quiz, daily or review flow ends. Home and Topics receive its
 * value, so a bump hands them a new argument and recomposes them with fresh progress. Until a
 * language has been chosen, LanguageGate is emitted after the screen box.
 */
package com.lordavan.iqra

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * Holds no state of its own: every navigation or language change is an assignment to one of the
 * passed-in states or a write to settings.
 */
@Composable
internal fun RootContent(
    pad: PaddingValues,
    settings: SettingsStore,
    progress: ProgressStore,
    screenState: MutableState<Screen>,
    progressTickState: MutableState<Int>,
    langState: MutableState<Lang>,
    langChosenState: MutableState<Boolean>,
) {
    // pad is applied before fillMaxSize, so the screen fills the space left inside that padding.
    Box(modifier = Modifier.padding(pad).fillMaxSize()) {
        // The value is read once into a local so the when can smart-cast it to each Screen subtype
        // and read its catId and topicId. A MutableState's value property can't be smart-cast.
        val screen = screenState.value
        // Every quiz, daily and review exit increments progressTickState before changing screen,
        // so the screen it lands on sees a new progressTick. Lesson and finished quizzes go back
        // to Topics in QUIZ mode, Flashcards to FLASHCARDS mode and Reader to NOTES mode. These
        // are the modes TopicSelectedHandler maps to those screens. A language change from
        // Settings writes langState and settings.lang but leaves langChosen untouched.
        when (screen) {
            is Screen.Home -> HomeScreen(
                onOpenTopics = { catId, mode -> screenState.value = Screen.Topics(catId, mode) },
                onDaily = { screenState.value = Screen.Daily },
                onReview = { screenState.value = Screen.Review },
                onBadges = { screenState.value = Screen.Badges },
                onAssistant = { screenState.value = Screen.Assistant },
                onSettings = { screenState.value = Screen.Settings },
                onAbout = { screenState.value = Screen.About },
                settings = settings,
                progress = progress,
                progressTick = progressTickState.value,
            )
            is Screen.Topics -> TopicsScreen(
                catId = screen.catId,
                mode = screen.mode,
                settings = settings,
                progress = progress,
                progressTick = progressTickState.value,
                onBack = { screenState.value = Screen.Home },
                onTopic = TopicSelectedHandler(screen = screen, screenState = screenState),
            )
            is Screen.Lesson -> LessonScreen(
                catId = screen.catId,
                topicId = screen.topicId,
                onStartQuiz = {
                    screenState.value = Screen.Quiz(screen.catId, screen.topicId)
                },
                onBack = {
                    screenState.value = Screen.Topics(screen.catId, Mode.QUIZ)
                },
            )
            is Screen.Quiz -> QuizFlow(
                catId = screen.catId,
                topicId = screen.topicId,
                settings = settings,
                progress = progress,
                onPass = {
                    progressTickState.value = progressTickState.value + 1
                    screenState.value = Screen.Topics(screen.catId, Mode.QUIZ)
                },
                onExit = {
                    progressTickState.value = progressTickState.value + 1
                    screenState.value = Screen.Home
                },
                onSwitchLearn = {
                    progressTickState.value = progressTickState.value + 1
                    screenState.value = Screen.Lesson(screen.catId, screen.topicId)
                },
            )
            is Screen.Flashcards -> FlashcardsScreen(
                catId = screen.catId,
                topicId = screen.topicId,
                settings = settings,
                onExit = {
                    screenState.value = Screen.Topics(screen.catId, Mode.FLASHCARDS)
                },
            )
            is Screen.Reader -> ReaderScreen(
                catId = screen.catId,
                topicId = screen.topicId,
                onBack = { screenState.value = Screen.Topics(screen.catId, Mode.NOTES) },
            )
            is Screen.Assistant -> AssistantScreen(onBack = { screenState.value = Screen.Home })
            is Screen.Daily -> DailyFlow(
                settings = settings,
                progress = progress,
                onPass = {
                    progressTickState.value = progressTickState.value + 1
                    screenState.value = Screen.Home
                },
            )
            is Screen.Review -> ReviewFlow(
                settings = settings,
                progress = progress,
                onPass = {
                    progressTickState.value = progressTickState.value + 1
                    screenState.value = Screen.Home
                },
            )
            is Screen.Badges -> BadgesScreen(
                settings = settings,
                progress = progress,
                onBack = { screenState.value = Screen.Home },
            )
            is Screen.Settings -> SettingsScreen(
                settings = settings,
                lang = langState.value,
                onLang = {
                    langState.value = it
                    settings.lang = it
                },
                onBack = { screenState.value = Screen.Home },
            )
            is Screen.About -> AboutScreen(onBack = { screenState.value = Screen.Home })
        }
    }
    // This is checked on each composition. While it is false the gate is emitted, and picking a
    // language through LangPickedHandler sets it to true.
    if (!langChosenState.value) {
        // A new handler is built on each composition; it only holds references to the same store
        // and states.
        LanguageGate(onPick = LangPickedHandler(settings = settings, langState = langState, langChosenState = langChosenState))
    }
}
