package com.lordavan.iqra

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
private fun ResultScreen(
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
    val maxScore = states.size * 100
    val correct = states.count { it.isCorrect }
    // Without the maxScore check an empty round would get three stars, since 0 >= 0. With five
    // questions (max 500), 400 or more gives 3, 250 or more gives 2, any points give 1.
    val stars = if (maxScore == 0) 0
                else if (total >= maxScore * 0.8) 3 else if (total >= maxScore * 0.5) 2 else if (total > 0) 1 else 0
    // Persist + streak once
    var streak by remember { mutableIntStateOf(0) }
    // Keyed on Unit, so progress and streak are saved once per entry into composition, not on
    // every recomposition; a changing key would record the round again.
    LaunchedEffect(Unit) {
        // Progress is stored only when a topic id is given, but the play still counts toward the
        // streak.
        recordTopicId?.let {
            progress.record(it, difficulty, total, maxScore, correct, states.size)
        }
        // count == size also holds for an empty list, so an empty round never counts as perfect.
        val perfect = correct == states.size && states.isNotEmpty()
        streak = settings.registerPlay(perfect)
    }

    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TopBar(title = tr("round_complete"), onBack = onExit)
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(Space.lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(Space.lg))
            // For example, stars = 2 gives "★★☆".
            val starText = (1..3).joinToString("") { if (it <= stars) "★" else "☆" }
            Text(starText, color = Brand.gold, fontSize = 44.sp)
            Spacer(Modifier.height(Space.lg))

            SoftCard {
                Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    AppText(tr("your_score"), size = 13.sp, weight = FontWeight.SemiBold, color = Palette.textMuted)
                    Spacer(Modifier.height(Space.xs))
                    Text("$total", color = Brand.emerald, fontSize = 46.sp, fontWeight = FontWeight.Black)
                    Text("/ $maxScore ${tr("points")}", color = Palette.textFaint, fontSize = 13.sp)
                    Spacer(Modifier.height(Space.md))
                    androidx.compose.material3.HorizontalDivider(color = Palette.hairline)
                    Spacer(Modifier.height(Space.md))
                    AppText("${tr("correct_count")}: $correct / ${states.size}", size = 16.sp, weight = FontWeight.Bold, color = Palette.ink)
                    // streak stays 0 until the effect returns, and a one-day streak is not shown.
                    if (streak > 1) {
                        Spacer(Modifier.height(Space.sm))
                        AppText("🔥 ${tr("streak")}: $streak ${tr("days")}", size = 14.sp, weight = FontWeight.SemiBold, color = Brand.gold)
                    }
                }
            }
            Spacer(Modifier.height(Space.xl))
            // The replay button appears only when a replay callback is passed.
            if (onReplay != null) {
                PrimaryButton(tr("play_again"), onClick = onReplay, enabled = true)
                Spacer(Modifier.height(Space.sm))
            }
            SecondaryButton(tr("back_to_topics"), onClick = onExit)
            Spacer(Modifier.height(Space.sm))
            SecondaryButton(tr("home"), onClick = onHome)
            Spacer(Modifier.height(Space.xxl))
        }
    }
}
