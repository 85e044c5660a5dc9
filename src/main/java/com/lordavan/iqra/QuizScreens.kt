/*
 * Compose screens for a lesson followed by a quiz round. LessonScreen shows a topic's lesson text
 * with a read-aloud button and a pinned button that starts the quiz. QuizFlow, DailyFlow and
 * ReviewFlow each build their question list once, wrap each item in a QState, and pass it to
 * QuizRunner with their own title, difficulty, review flag and exit callbacks. OptionRow and
 * LifelineButton draw per-question controls whose look and clickability depend on answer or
 * enabled state. ResultScreen totals points, derives 0–3 stars, and on first composition records
 * topic progress and registers the play for the streak. The small helpers at the end only read or
 * write the given state holders.
 */
package com.lordavan.iqra

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LessonScreen(catId: String, topicId: String, onBack: () -> Unit, onStartQuiz: () -> Unit) {
    val ctx = LocalContext.current
    val lang = LocalLang.current
    // The lookup is remembered per catId/topicId pair, so it reruns only when those change; if no
    // topic is found the composable returns early and draws nothing.
    val topic = remember(catId, topicId) { Content.topic(ctx, catId, topicId) } ?: return

    Column(Modifier.fillMaxSize()) {
        // The speak button gets the same lesson text that the card below shows, so what is read
        // aloud matches the screen.
        TopBar(
            topic.title(lang), onBack,
            trailing = { SpeakButton(topic.lesson(lang)) },
        )
        // weight(1f) gives the scrolling column all the height left after the top bar and the
        // bottom bar, so the begin-quiz button stays pinned while the lesson scrolls.
        Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(Space.lg)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // RoundedCornerShape(50) is a percentage of the size, which makes the label a
                // pill.
                Box(
                    Modifier
                        .clip(RoundedCornerShape(50))
                        .background(Brand.goldSoft)
                        .padding(horizontal = 12.dp, vertical = 5.dp)
                ) {
                    Text(tr("lesson"), color = Brand.emerald, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
            }
            Spacer(Modifier.height(Space.sm))
            AppText(tr("read_first"), fontSize = 13.sp, color = Palette.textMuted)
            Spacer(Modifier.height(Space.lg))
            SoftCard {
                AppText(topic.lesson(lang), fontSize = 15.sp, color = Palette.ink)
            }
            // Extra space at the end keeps the last lesson line clear of the shadowed bottom bar.
            Spacer(Modifier.height(Space.xxl))
        }
        Surface(color = Palette.surface, shadowElevation = 10.dp) {
            Box(Modifier.padding(Space.lg)) {
                PrimaryButton(tr("begin_quiz"), onStartQuiz)
            }
        }
    }
}

@Composable
fun QuizFlow(
    catId: String,
    topicId: String,
    settings: SettingsStore,
    progress: ProgressStore,
    onPass: () -> Unit,
    onExit: () -> Unit,
    onSwitchLearn: () -> Unit,
) {
    val ctx = LocalContext.current
    val lang = LocalLang.current
    // Either lookup failing ends composition early with nothing drawn.
    val category = remember(catId) { Content.category(ctx, catId) } ?: return
    val topic = remember(catId, topicId) { Content.topic(ctx, catId, topicId) } ?: return
    // remember has no keys here, so the difficulty is read once when the flow first composes;
    // changing the setting mid-round changes neither the round nor the difficulty passed on.
    val diff = remember { settings.difficulty }
    // The round is built once and kept across recompositions, so redraws never rebuild or reorder
    // the questions, and each QState keeps its own answer.
    val items = remember {
        Round.build(category, topic, diff, settings.questionCount).map { QState(it) }
    }
    // onPass is wired to the exit-to-topics action, onExit to the exit-to-home action, and
    // onSwitchLearn to replay.
    QuizRunner(
        items = items,
        title = topic.title(lang),
        difficulty = diff,
        topicId = topic.id,
        isReview = false,
        progress = progress,
        settings = settings,
        onExitToTopics = onPass,
        onExitToHome = onExit,
        onReplay = onSwitchLearn,
    )
}

@Composable
fun DailyFlow(
    settings: SettingsStore,
    progress: ProgressStore,
    onPass: () -> Unit,
) {
    val ctx = LocalContext.current
    val categories = remember { Content.categories(ctx) }
    val items = remember {
        // The seed from settings is handed to Round.daily together with every category and the
        // question count.
        Round.daily(categories, settings.questionCount, settings.dailySeed()).map { QState(it) }
    }
    // LaunchedEffect(Unit) runs once when this flow enters composition, so the daily challenge is
    // marked done when it is opened, not when it is finished.
    LaunchedEffect(Unit) { settings.markDailyDone() }
    // Both exit callbacks go to onPass and onReplay is null, so this flow has a single way out and
    // no replay path of its own.
    QuizRunner(
        items = items,
        title = tr("daily_challenge"),
        difficulty = Difficulty.BEGINNER,
        topicId = null,
        isReview = false,
        progress = progress,
        settings = settings,
        onExitToTopics = onPass,
        onExitToHome = onPass,
        onReplay = null,
    )
}

@Composable
fun ReviewFlow(
    settings: SettingsStore,
    progress: ProgressStore,
    onPass: () -> Unit,
) {
    val ctx = LocalContext.current
    val items = remember {
        // The missed items are read once when the flow first composes; answers given during this
        // round do not change the list being played.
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
        onExitToTopics = onPass,
        onExitToHome = onPass,
        onReplay = null,
    )
}

@Composable
internal fun OptionRow(
    text: String, index: Int, st: QState, onClick: () -> Unit,
) {
    val ans = st.answered
    val isCorrect = index == st.correctPos
    val isSel = index == st.selected
    // Once answered, options that are neither correct nor picked are dimmed
    val bg: Color
    val borderC: Color
    val textC: Color
    // Order matters: unanswered rows look neutral, then the correct row turns green even if it was
    // not picked, then the picked wrong row turns red, and the rest fade. Example: correctPos 2
    // and selected 0 give row 2 green with a check, row 0 red with a cross, and the others faint.
    when {
        !ans -> { bg = Palette.surface; borderC = Palette.hairline; textC = Palette.ink }
        isCorrect -> { bg = Palette.successSoft; borderC = Palette.success; textC = Palette.ink }
        isSel -> { bg = Palette.errorSoft; borderC = Palette.error; textC = Palette.ink }
        else -> { bg = Palette.surface; borderC = Palette.hairline; textC = Palette.textFaint }
    }
    Row(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(bg)
            .border(1.5.dp, borderC, RoundedCornerShape(14.dp))
            .then(if (!ans) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = Space.lg, vertical = Space.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppText(text, fontSize = 16.sp, fontWeight = FontWeight.Medium, color = textC,
            modifier = Modifier.weight(1f))
        // The check appears on the correct row whether or not it was picked; the cross appears
        // only on a picked row that is wrong.
        if (ans && isCorrect) Text(" ✓", color = Palette.success, fontSize = 18.sp,
            fontWeight = FontWeight.Black)
        if (ans && isSel && !isCorrect) Text(" ✗", color = Palette.error, fontSize = 18.sp,
            fontWeight = FontWeight.Black)
    }
}

@Composable
internal fun RowScope.LifelineButton(
    text: String, enabled: Boolean, onClick: () -> Unit,
) {
    // A disabled lifeline is both greyed out and left without a click handler.
    val bg = if (enabled) Brand.emerald else Palette.hairline
    val fg = if (enabled) Color.White else Palette.textFaint
    Box(
        modifier = Modifier.weight(1f)
            .clip(RoundedCornerShape(12.dp))
            .background(bg)
            .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) { Text(text, color = fg, fontSize = 14.sp, fontWeight = FontWeight.SemiBold) }
}

@Composable
internal fun ResultScreen(
    states: List<QState>,
    recordTopicId: String?,
    difficulty: Difficulty,
    progress: ProgressStore,
    settings: SettingsStore,
    onReplay: (() -> Unit)?,
    onExit: () -> Unit,
    onHome: () -> Unit
) {
    val lang = LocalLang.current
    val total = states.sumOf { it.points() }
    val maxScore = states.size * Score.BASE
    val correct = states.count { it.isCorrect }
    // The zero guard matters because with maxScore 0 a total of 0 would pass the 80% test and give
    // 3 stars. Example with maxScore 100: 80 gives 3, 50 gives 2, 49 gives 1, 0 gives 0.
    val stars = if (maxScore == 0) 0
                else if (total >= maxScore * 0.8) 3 else if (total >= maxScore * 0.5) 2 else if (total > 0) 1 else 0
    // Persist + streak once
    var streak by remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) {
        // Progress is stored only when a topic id is given; otherwise just the streak is updated.
        recordTopicId?.let {
            progress.record(it, difficulty, total, maxScore, correct, states.size)
        }
        // The non-empty check stops an empty round, where zero of zero are correct, from counting
        // as perfect.
        val perfect = correct == states.size && states.isNotEmpty()
        streak = settings.registerPlay(perfect)
    }

    Column(Modifier.fillMaxSize()) {
        TopBar(title = tr("round_complete"), onBack = onExit)
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(Space.lg),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(Space.lg))
            // Builds three characters with the first `stars` filled; for example 2 stars gives
            // ★★☆.
            val starText = (1..3).joinToString("") { if (it <= stars) "★" else "☆" }
            Text(starText, color = Brand.gold, fontSize = 44.sp)
            Spacer(Modifier.height(Space.lg))

            SoftCard {
                Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    AppText(tr("your_score"), fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = Palette.textMuted)
                    Spacer(Modifier.height(Space.xs))
                    Text("$total", color = Brand.emerald, fontSize = 46.sp, fontWeight = FontWeight.Black)
                    Text("/ $maxScore ${tr("points")}", color = Palette.textFaint, fontSize = 13.sp)
                    Spacer(Modifier.height(Space.md))
                    androidx.compose.material3.HorizontalDivider(color = Palette.hairline)
                    Spacer(Modifier.height(Space.md))
                    AppText("${tr("correct_count")}: $correct / ${states.size}", fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Palette.ink)
                    // A streak of 1 is not shown; the line appears only from 2 days on.
                    if (streak > 1) {
                        Spacer(Modifier.height(Space.sm))
                        AppText("🔥 ${tr("streak")}: $streak ${tr("days")}", fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = Brand.gold)
                    }
                }
            }
            Spacer(Modifier.height(Space.xl))
            // The replay button is shown only when the caller passes a replay action.
            if (onReplay != null) {
                PrimaryButton(tr("play_again"), onClick = onReplay)
                Spacer(Modifier.height(Space.sm))
            }
            // This button and the top bar's back action both call onExit.
            SecondaryButton(tr("back_to_topics"), onClick = onExit)
            Spacer(Modifier.height(Space.sm))
            SecondaryButton(tr("home"), onClick = onHome)
            Spacer(Modifier.height(Space.xxl))
        }
    }
}

private fun readResultIndex(state: MutableIntState): Int {
    return state.intValue
}

/**
 * Writing intValue updates snapshot state, so composables that read this index recompose.
 */
internal fun setQuizRunnerIndex(state: MutableIntState, i: Int) {
    state.intValue = i
}

/**
 * Assigns the phase through the state holder, so readers of the phase recompose.
 */
internal fun setQuizRunnerPhase(state: MutableState<Phase>, phase: Phase) {
    state.value = phase
}

internal fun setQuizRunnerCounter(state: MutableIntState, i: Int) {
    state.intValue = i
}

private fun setResultIndex(state: MutableIntState, i: Int) {
    state.intValue = i
}
