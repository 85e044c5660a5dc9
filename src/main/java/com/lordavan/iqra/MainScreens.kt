/*
 * Draws the home dashboard, the per-category topic list, badges, settings, about, and a
 * language-choice overlay, along with a shared top bar and pill pickers. Stored data comes from
 * the SettingsStore and ProgressStore the caller passes in. HomeScreen and TopicsScreen re-read
 * their progress figures whenever progressTick changes. The Topics and Settings pickers keep local
 * state seeded once from settings, and each option gets a handler object that writes the choice
 * back. Every screen leaves navigation to the callbacks it receives.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Choices offered for questions per round, in Topics and Settings. */
private val QUESTION_COUNTS = listOf(5, 10, 15, 20)

/** Brand bar with a back control, the title, and optional trailing content such as SpeakButton. */
@Composable
fun TopBar(title: String, onBack: () -> Unit, trailing: (@Composable () -> Unit)? = null) {
    Row(
        Modifier.fillMaxWidth().background(Brand.emerald).padding(horizontal = Space.xs, vertical = Space.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
        }
        // The title takes weight 1f, so it fills the space between the back button and the
        // trailing content and keeps that content against the end edge.
        AppText(title, fontSize = 17.sp, fontWeight = FontWeight.Bold, color = Color.White,
            modifier = Modifier.weight(1f))
        // With no trailing content, nothing follows the title.
        trailing?.invoke()
    }
}

/** A selectable pill; the chosen one is filled. */
@Composable
private fun RowScope.Choice(text: String, selected: Boolean, onClick: () -> Unit) {
    // Because this is a RowScope extension, weight(1f) splits the row evenly among the pills. With
    // four question counts, each pill gets a quarter of the width left after the three spacers. A
    // selected pill has an emerald border on an emerald fill, so the border blends in.
    Box(
        Modifier.weight(1f)
            .clip(RoundedCornerShape(12.dp))
            .background(if (selected) Brand.emerald else Palette.surface)
            .border(1.5.dp, if (selected) Brand.emerald else Palette.hairline, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        AppText(text, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
            color = if (selected) Color.White else Palette.ink)
    }
}

/** Difficulty and questions-per-round pickers; each writes through the given handler class. */
@Composable
private fun LevelPickers(
    difficulty: Difficulty, count: Int,
    onDifficulty: (Difficulty) -> () -> Unit, onCount: (Int) -> () -> Unit,
) {
    SectionLabel(tr("difficulty"))
    Spacer(Modifier.height(Space.sm))
    Row {
        // The pills follow the declaration order of Difficulty.entries. The i > 0 check puts
        // spacers only between pills, not before the first.
        Difficulty.entries.forEachIndexed { i, d ->
            if (i > 0) Spacer(Modifier.width(Space.sm))
            // onDifficulty(d) runs during composition, not on tap. It returns the click handler
            // for option d, so each recomposition builds fresh handlers.
            Choice(tr(d.key), d == difficulty, onDifficulty(d))
        }
    }
    Spacer(Modifier.height(Space.lg))
    SectionLabel(tr("questions_per_round"))
    Spacer(Modifier.height(Space.sm))
    Row {
        QUESTION_COUNTS.forEachIndexed { i, n ->
            if (i > 0) Spacer(Modifier.width(Space.sm))
            // A pill is highlighted only when the stored count equals one of QUESTION_COUNTS. A
            // stored 12, for example, leaves no pill filled.
            Choice("$n", n == count, onCount(n))
        }
    }
}

/** Asks for English or Urdu over the screen beneath, which takes no taps while this shows. */
@Composable
fun LanguageGate(onPick: (Lang) -> Unit) {
    // The empty clickable on the scrim consumes taps, which is what keeps the screen beneath from
    // reacting while the gate shows.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.55f)).clickable(onClick = {}),
        contentAlignment = Alignment.Center,
    ) {
        Box(Modifier.padding(Space.xl)) {
            SoftCard {
                AppText(Brand.name, fontSize = 24.sp, fontWeight = FontWeight.Bold, color = Brand.emerald)
                Spacer(Modifier.height(Space.xs))
                // This uses T.get with explicit languages instead of tr, so both names appear
                // whatever the current LocalLang is.
                AppText("${T.get("language", Lang.EN)} / ${T.get("language", Lang.UR)}",
                    fontSize = 15.sp, color = Palette.textMuted)
                Spacer(Modifier.height(Space.lg))
                // Each button is labelled in its own language, English in English and Urdu in
                // Urdu.
                PrimaryButton(T.get("english", Lang.EN), LanguageGateEnglishPick(onPick))
                Spacer(Modifier.height(Space.sm))
                SecondaryButton(T.get("urdu", Lang.UR), LanguageGateUrduPick(onPick))
            }
        }
    }
}

/**
 * Shows the home dashboard: the stats, the daily and review cards, a study-mode picker and the
 * category list. Each category card passes its id and the chosen mode to onOpenTopics.
 */
@Composable
fun HomeScreen(
    onOpenTopics: (String, Mode) -> Unit,
    onDaily: () -> Unit,
    onReview: () -> Unit,
    onBadges: () -> Unit,
    onAssistant: () -> Unit,
    onSettings: () -> Unit,
    onAbout: () -> Unit,
    settings: SettingsStore,
    progress: ProgressStore,
    progressTick: Int,
) {
    val ctx = LocalContext.current
    val lang = LocalLang.current
    // The categories are remembered with no key, so they load once while HomeScreen stays composed
    // and a progress tick does not reload them.
    val categories = remember { Content.categories(ctx) }
    // Read again whenever a finished round bumps the tick.
    val points = remember(progressTick) { progress.lifetimePoints() }
    val missed = remember(progressTick) { progress.missedCount() }
    val quizzes = remember(progressTick) { settings.quizzesCompleted }
    val streak = remember(progressTick) { settings.streak }
    val dailyDone = remember(progressTick) { settings.dailyDone() }
    // The mode lives only in this composition and is not saved. It starts at QUIZ each time
    // HomeScreen enters composition.
    var mode by remember { mutableStateOf(Mode.QUIZ) }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        GradientHero(title = tr("app_name"), subtitle = tr("tagline"), chips = listOf(tr("english"), tr("urdu")))
        Column(Modifier.padding(Space.lg)) {
            SectionLabel(tr("your_progress"))
            Spacer(Modifier.height(Space.sm))
            SoftCard {
                Row(Modifier.fillMaxWidth()) {
                    // Each of the three value and label pairs gets a weight-1f column, so every
                    // stat takes a third of the card.
                    for ((value, label) in listOf(points to "stat_points", quizzes to "stat_quizzes", streak to "stat_streak")) {
                        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                            Text("$value", color = Brand.emerald, fontSize = 24.sp, fontWeight = FontWeight.Black)
                            AppText(tr(label), fontSize = 12.sp, color = Palette.textMuted, textAlign = TextAlign.Center)
                        }
                    }
                }
            }
            Spacer(Modifier.height(Space.lg))
            // A done daily takes no taps until the next day.
            SoftCard(onClick = if (dailyDone) null else onDaily) {
                AppText("📅 " + tr("daily_challenge"), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                AppText(tr(if (dailyDone) "daily_done" else "daily_sub"), fontSize = 13.sp,
                    color = if (dailyDone) Palette.success else Palette.textMuted)
            }
            Spacer(Modifier.height(Space.md))
            SoftCard(onClick = onReview) {
                // The remembered missed count is appended in parentheses, for example "(3)".
                AppText("🔁 " + tr("review_missed") + " ($missed)", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                AppText(tr("review_sub"), fontSize = 13.sp, color = Palette.textMuted)
            }
            Spacer(Modifier.height(Space.xl))
            SectionLabel(tr("learn_modes"))
            Spacer(Modifier.height(Space.sm))
            Row {
                Choice(tr("mode_quiz"), mode == Mode.QUIZ) { mode = Mode.QUIZ }
                Spacer(Modifier.width(Space.sm))
                Choice(tr("mode_flashcards"), mode == Mode.FLASHCARDS) { mode = Mode.FLASHCARDS }
            }
            Spacer(Modifier.height(Space.sm))
            Row {
                Choice(tr("mode_notes"), mode == Mode.NOTES) { mode = Mode.NOTES }
                Spacer(Modifier.width(Space.sm))
                // The Ask pill is never shown as selected. It calls onAssistant directly instead
                // of changing mode.
                Choice("✨ " + tr("mode_ask"), false, onAssistant)
            }
            Spacer(Modifier.height(Space.xl))
            SectionLabel(tr("categories"))
            AppText(tr("choose_category"), fontSize = 13.sp, color = Palette.textMuted)
            Spacer(Modifier.height(Space.sm))
            categories.forEach { c ->
                SoftCard(onClick = { onOpenTopics(c.id, mode) }) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(c.icon, fontSize = 28.sp)
                        Spacer(Modifier.width(Space.md))
                        Column {
                            AppText(c.title(lang), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                            AppText(c.blurb(lang), fontSize = 13.sp, color = Palette.textMuted)
                        }
                    }
                }
                Spacer(Modifier.height(Space.md))
            }
            Spacer(Modifier.height(Space.md))
            SecondaryButton("🏅 " + tr("badges"), onBadges)
            Spacer(Modifier.height(Space.sm))
            SecondaryButton("⚙ " + tr("settings"), onSettings)
            Spacer(Modifier.height(Space.sm))
            SecondaryButton("ℹ " + tr("about"), onAbout)
            Spacer(Modifier.height(Space.xxl))
        }
    }
}

@Composable
fun TopicsScreen(
    catId: String,
    mode: Mode,
    settings: SettingsStore,
    progress: ProgressStore,
    progressTick: Int,
    onBack: () -> Unit,
    onTopic: (String) -> Unit,
) {
    val ctx = LocalContext.current
    val lang = LocalLang.current
    // If the category cannot be loaded, the screen returns before drawing anything.
    val category = remember(catId) { Content.category(ctx, catId) } ?: return
    // Both states are seeded once from settings with no key. A setting changed elsewhere while
    // this screen is composed is not picked up.
    val difficultyState = remember { mutableStateOf(settings.difficulty) }
    val countState = remember { mutableStateOf(settings.questionCount) }
    // The difficulty is read here so the best-score lookups below are keyed on it. Choosing
    // another difficulty pill refreshes every star line.
    val difficulty = difficultyState.value

    Column(Modifier.fillMaxSize()) {
        TopBar(category.title(lang), onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Space.lg)) {
            // Notes mode has no round to configure, so the level pickers are replaced by a reading
            // prompt.
            if (mode == Mode.NOTES) {
                AppText(tr("read_lessons"), fontSize = 14.sp, color = Palette.textMuted)
            } else {
                AppText(tr("select_level_prompt"), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(Space.sm))
                LevelPickers(
                    difficulty, countState.value,
                    { SetTopicsDifficultyAction(it, settings, difficultyState) },
                    { SetQuestionCountAction(it, settings, countState) },
                )
            }
            Spacer(Modifier.height(Space.xl))
            SectionLabel(tr("topics"))
            Spacer(Modifier.height(Space.sm))
            category.topics.forEach { t ->
                val best = if (mode == Mode.QUIZ) remember(t.id, difficulty, progressTick) { progress.best(t.id, difficulty) } else null
                SoftCard(onClick = { onTopic(t.id) }) {
                    AppText(t.title(lang), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    if (best != null) {
                        // The line shows the best score, then correct over total, for example 4/5.
                        AppText("★ ${tr("best")}: ${best.score} ${tr("points")} · ${best.correct}/${best.total}",
                            fontSize = 13.sp, color = Brand.gold)
                    }
                }
                Spacer(Modifier.height(Space.md))
            }
        }
    }
}

@Composable
fun BadgesScreen(settings: SettingsStore, progress: ProgressStore, onBack: () -> Unit) {
    // Badges are computed once when the screen enters composition and are not recalculated while
    // it stays open.
    val badges = remember { Badges.list(settings, progress) }
    Column(Modifier.fillMaxSize()) {
        TopBar(tr("badges"), onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Space.lg)) {
            // Earned badges come first and locked ones second. An empty group is skipped entirely,
            // and only the locked group gets a heading.
            for (earned in listOf(true, false)) {
                val group = badges.filter { it.earned == earned }
                if (group.isEmpty()) continue
                if (!earned) SectionLabel(tr("locked"))
                Spacer(Modifier.height(Space.sm))
                group.forEach { b ->
                    SoftCard {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Locked badges show a padlock instead of their icon, and their names
                            // are drawn faint.
                            Text(if (earned) b.icon else "🔒", fontSize = 26.sp)
                            Spacer(Modifier.width(Space.md))
                            AppText(tr(b.id), fontSize = 16.sp, fontWeight = FontWeight.Bold,
                                color = if (earned) Palette.ink else Palette.textFaint)
                        }
                    }
                    Spacer(Modifier.height(Space.sm))
                }
                Spacer(Modifier.height(Space.md))
            }
        }
    }
}

@Composable
fun SettingsScreen(settings: SettingsStore, lang: Lang, onLang: (Lang) -> Unit, onBack: () -> Unit) {
    // These are seeded from settings once, like the Topics pickers, and updated through the same
    // action-object route.
    val difficultyState = remember { mutableStateOf(settings.difficulty) }
    val countState = remember { mutableStateOf(settings.questionCount) }
    Column(Modifier.fillMaxSize()) {
        TopBar(tr("settings"), onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Space.lg)) {
            SectionLabel(tr("language"))
            Spacer(Modifier.height(Space.sm))
            Row {
                // Which pill is filled depends on the lang argument from the caller. The action
                // objects only pass the picked language to onLang.
                Choice(tr("english"), lang == Lang.EN, SelectEnglishAction(onLang))
                Spacer(Modifier.width(Space.sm))
                Choice(tr("urdu"), lang == Lang.UR, SelectUrduAction(onLang))
            }
            Spacer(Modifier.height(Space.lg))
            LevelPickers(
                difficultyState.value, countState.value,
                { SetSettingsDifficultyAction(it, settings, difficultyState) },
                { SetQuestionCountAction(it, settings, countState) },
            )
        }
    }
}

@Composable
fun AboutScreen(onBack: () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        TopBar(tr("about"), onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Space.lg)) {
            SoftCard {
                AppText(tr("app_name"), fontSize = 24.sp, fontWeight = FontWeight.Bold, color = Brand.emerald)
                Spacer(Modifier.height(Space.md))
                // The body text comes from the translation table, so it follows the active
                // language.
                AppText(tr("about_body"), fontSize = 15.sp)
            }
        }
    }
}
