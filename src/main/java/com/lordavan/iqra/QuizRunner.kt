/*
 * Runs one quiz session as a Compose screen over a list of QState items, showing one question at a
 * time with its options, the hint and fifty-fifty lifelines, a reveal dialog and, after answering,
 * the explanation and source. Answers and lifelines write straight into the current QState, then
 * increment the version counter. Every answer, whether tapped or revealed, passes once through
 * onAnswered, which updates the missed-question set in ProgressStore. Finishing the last item
 * switches the phase to RESULT, and ResultScreen then receives the same items.
 */
package com.lordavan.iqra

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun QuizRunner(
    items: List<QState>,
    title: String,
    difficulty: Difficulty,
    topicId: String?,
    isReview: Boolean,
    progress: ProgressStore,
    settings: SettingsStore,
    onExitToTopics: () -> Unit,
    onExitToHome: () -> Unit,
    onReplay: (() -> Unit)?,
) {
    val lang = LocalLang.current
    // An empty list shows a message and returns before any state is remembered, so items[idx]
    // below is never read from an empty list; in review mode the message is no_missed.
    if (items.isEmpty()) {
        Column(Modifier.fillMaxSize()) {
            TopBar(title, onExitToTopics)
            Box(Modifier.fillMaxSize().padding(Space.xl), Alignment.Center) {
                AppText(tr(if (isReview) "no_missed" else "no_questions"), 16.sp, color = Palette.textMuted)
            }
        }
        return
    }

    // idx is the current position, phase moves from PLAYING to RESULT once, and showReveal
    // controls the reveal dialog.
    var idx by remember { mutableIntStateOf(0) }
    var phase by remember { mutableStateOf(Phase.PLAYING) }
    var version by remember { mutableIntStateOf(0) }
    var showReveal by remember { mutableStateOf(false) }

    // ResultScreen gets the same QState objects, so it sees every answer and lifeline flag written
    // during the run.
    if (phase == Phase.RESULT) {
        ResultScreen(items, topicId, difficulty, progress, settings, onReplay, onExitToTopics, onExitToHome)
        return
    }

    val qs = items[idx]
    val q = qs.question
    @Suppress("UNUSED_VARIABLE") val v = version // read so the screen recomposes after answers and lifelines

    Column(Modifier.fillMaxSize()) {
        TopBar(
            "${tr("question")} ${idx + 1} ${tr("of")} ${items.size}",
            onExitToTopics,
            trailing = { SpeakButton(q.q(lang)) },
        )
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(Space.lg),
        ) {
            // An answered question counts as done: on question 3 of 10 the bar gets 2 before
            // answering and 3 after.
            QuizProgress(idx + if (qs.answered) 1 else 0, items.size)
            Spacer(Modifier.height(Space.lg))

            SoftCard {
                AppText(q.q(lang), 18.sp, FontWeight.Bold)
                // The hint appears only after its lifeline is used, and it stays visible after the
                // question is answered.
                if (qs.hintUsed) {
                    Spacer(Modifier.height(Space.md))
                    Row {
                        Text("💡 ", fontSize = 14.sp)
                        AppText(q.hint(lang), 13.5.sp, color = Brand.emeraldSoft)
                    }
                }
            }
            Spacer(Modifier.height(Space.lg))

            // Options removed by fifty-fifty are skipped, but i remains the original position, so
            // selected and correctPos use the same indexing.
            qs.options(lang).forEachIndexed { i, o ->
                if (!qs.removed.contains(i)) {
                    OptionRow(o, i, qs) {
                        // This guard makes the first tap final, so onAnswered runs once per
                        // question; later taps do nothing.
                        if (!qs.answered) {
                            qs.selected = i
                            qs.answered = true
                            onAnswered(isReview, qs, progress, q)
                            version++
                        }
                    }
                    Spacer(Modifier.height(Space.sm))
                }
            }

            // Lifelines and reveal are offered only before the answer, so they cannot change a
            // question that is already scored.
            if (!qs.answered) {
                Spacer(Modifier.height(Space.sm))
                Row {
                    // Each lifeline sets its used flag, and that flag is passed back in negated,
                    // so a second use of the same lifeline is not offered.
                    LifelineButton("💡 " + tr("hint"), !qs.hintUsed) { qs.hintUsed = true; version++ }
                    Spacer(Modifier.width(Space.sm))
                    LifelineButton("✂ " + tr("fifty"), !qs.fiftyUsed) {
                        qs.fiftyUsed = true
                        // Two wrong positions are removed at random: with four options and
                        // correctPos 1, the candidates 0, 2 and 3 are shuffled and two are taken,
                        // for example {3, 0}, leaving 1 and 2. With only two options, take(2)
                        // finds one wrong position, so only the correct option remains.
                        qs.removed = qs.options(lang).indices.filter { it != qs.correctPos }.shuffled().take(2).toSet()
                        version++
                    }
                }
                Spacer(Modifier.height(Space.sm))
                Text(
                    tr("reveal"),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Palette.textMuted,
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { showReveal = true }
                        .padding(vertical = 6.dp),
                )
            }

            if (qs.answered) {
                Spacer(Modifier.height(Space.md))
                // When revealed is set, the label says the answer is shown, but the colour still
                // follows isCorrect alone.
                val ok = qs.isCorrect
                AppText(
                    when { qs.revealed -> tr("the_answer_is"); ok -> tr("correct"); else -> tr("incorrect") },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = if (ok) Palette.success else Palette.error,
                )
                Spacer(Modifier.height(Space.sm))
                Box(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp))
                        .background(Brand.goldSoft.copy(alpha = 0.5f)).padding(Space.md),
                ) {
                    Column {
                        AppText(q.explain(lang), 14.sp, color = Palette.ink)
                        Spacer(Modifier.height(Space.sm))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            AppText(
                                "📚 ${tr("source")}: ${q.source(lang)}",
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = Palette.textMuted,
                                modifier = Modifier.weight(1f),
                            )
                            SpeakButton(q.explain(lang), tint = Brand.emerald)
                        }
                        // After answering, a small note records which lifelines were used on this
                        // question, joined with spaces.
                        if (qs.hintUsed || qs.fiftyUsed) {
                            Spacer(Modifier.height(4.dp))
                            Text(
                                buildList {
                                    if (qs.hintUsed) add(T.get("hint_used", lang))
                                    if (qs.fiftyUsed) add(T.get("fifty_used", lang))
                                }.joinToString("   "),
                                fontSize = 11.5.sp, color = Palette.textFaint,
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.height(Space.xxl))
        }
        // The Next or Finish bar appears only once the question is answered, so an unanswered
        // question cannot be skipped.
        if (qs.answered) {
            Surface(color = Palette.surface, shadowElevation = 10.dp) {
                val isLast = idx == items.size - 1
                // Keyed on isLast, the lambda is rebuilt when the last question is reached, so it
                // sets the RESULT phase instead of advancing idx.
                val next = remember(isLast) {
                    {
                        // idx only ever grows while it is below the last index, so items[idx]
                        // stays in bounds for a fixed list.
                        if (isLast) phase = Phase.RESULT else idx++
                        Unit
                    }
                }
                Box(Modifier.padding(Space.lg)) {
                    PrimaryButton(tr(if (isLast) "finish" else "next"), next)
                }
            }
        }
    }

    // Confirming marks the question both revealed and answered and records it through onAnswered.
    // A revealed question is always added to the missed set, whatever selected holds.
    if (showReveal) {
        AlertDialog(
            onDismissRequest = { showReveal = false },
            confirmButton = {
                TextButton(onClick = { qs.revealed = true; qs.answered = true; onAnswered(isReview, qs, progress, q); showReveal = false; version++ }) {
                    AppText(tr("yes"), fontWeight = FontWeight.Bold)
                }
            },
            dismissButton = { TextButton(onClick = { showReveal = false }) { Text(tr("no")) } },
            title = { AppText(tr("reveal"), fontWeight = FontWeight.Bold) },
            text = { AppText(tr("reveal_warn"), color = Palette.textMuted) },
        )
    }
}

/**
 * Keeps the review set that ReviewFlow reads: a wrong or revealed answer adds the question, and a
 * right answer given in review removes it.
 */
internal fun onAnswered(isReview: Boolean, qs: QState, progress: ProgressStore, q: Question) {
    // The missed entry is keyed by catId, topicId and the English question text qEn, so it matches
    // the same question in any display language.
    val item = qs.item
    // A revealed or wrong answer adds the question. A right answer removes it only in review, so a
    // right answer in a normal quiz leaves an earlier miss in place.
    if (qs.revealed || !qs.isCorrect) progress.addMissed(item.catId, item.topicId, q.qEn)
    else if (isReview) progress.removeMissed(item.catId, item.topicId, q.qEn)
}
