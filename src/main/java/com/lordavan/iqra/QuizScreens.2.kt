package com.lordavan.iqra

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun QuizFlow(
    catId: String,
    topicId: String,
    settings: SettingsStore,
    progress: ProgressStore,
    onExitToTopics: () -> Unit,
    onExitToHome: () -> Unit,
    onReplay: () -> Unit,
) {
    val ctx = LocalContext.current
    val lang = LocalLang.current
    // Draws nothing if the category or topic cannot be found.
    val category = remember(catId) { Content.category(ctx, catId) } ?: return
    val topic = remember(catId, topicId) { Content.topic(ctx, catId, topicId) } ?: return
    // Read once, so changing the difficulty setting mid-round does not affect this round.
    val diff = remember { settings.difficulty }
    // Remembered with no keys, so the round is built once and recomposition never rebuilds or
    // reorders the questions.
    val items = remember {
        Round.build(category, topic, diff, settings.questionCount).map { QState(it) }
    }
    QuizRunner(
        items = items,
        title = topic.title(lang),
        difficulty = diff,
        topicId = topic.id,
        isReview = false,
        progress = progress,
        settings = settings,
        onExitToTopics = onExitToTopics,
        onExitToHome = onExitToHome,
        onReplay = onReplay,
    )
}

@Composable
fun DailyFlow(
    settings: SettingsStore,
    progress: ProgressStore,
    onExit: () -> Unit,
) {
    val ctx = LocalContext.current
    val categories = remember { Content.categories(ctx) }
    val items = remember {
        Round.daily(categories, settings.questionCount, settings.dailySeed()).map { QState(it) }
    }
    // Runs once when this flow first enters composition, so the daily is marked done on opening,
    // before any question is answered.
    LaunchedEffect(Unit) { settings.markDailyDone() }
    QuizRunner(
        items = items,
        title = tr("daily_challenge"),
        difficulty = Difficulty.BEGINNER,
        topicId = null,
        isReview = false,
        progress = progress,
        settings = settings,
        onExitToTopics = onExit,
        onExitToHome = onExit,
        onReplay = null,
    )
}

@Composable
fun ReviewFlow(
    settings: SettingsStore,
    progress: ProgressStore,
    onExit: () -> Unit,
) {
    val ctx = LocalContext.current
    // Read once; later changes to the missed list do not alter this round.
    val items = remember {
        progress.missedItems(ctx).map { QState(it) }
    }
    QuizRunner(
        items = items,
        title = tr("review_missed"),
        difficulty = Difficulty.BEGINNER,
        topicId = null,
        isReview = true,
        progress = progress,
        settings = settings,
        onExitToTopics = onExit,
        onExitToHome = onExit,
        onReplay = null,
    )
}
