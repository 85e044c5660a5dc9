/*
 * Drives MainActivity on a tall 411×2000dp screen under Robolectric and checks each user job end
 * to end through the Compose semantics tree. The tap and shows helpers find nodes by text.
 * current() identifies the question on screen by matching its English text against every bundled
 * question. answer() combines the two to pick an option and advance. Stores are read through fresh
 * SettingsStore and ProgressStore objects, so assertions see what the app persisted. Nearly every
 * test first passes the language gate with english(), because the helpers match English strings.
 */
package com.lordavan.iqra

import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.assertHasNoClickAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** One test a job, each run through MainActivity as a user runs it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class AppJobsTest {
    /**
     * Launches MainActivity before each test; activityRule.scenario is used below to recreate it
     * and check that choices persist.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Each getter builds a new object on every access, so each read reflects the latest stored
     * values; they need rule.activity, so they only work once the activity is up.
     */
    private val ctx get() = rule.activity.applicationContext
    private val settings get() = SettingsStore(ctx)
    private val progress get() = ProgressStore(ctx)
    /**
     * Flattens every question of every topic of every category, recomputed on each access.
     */
    private val questions get() = Content.categories(ctx).flatMap { c -> c.topics.flatMap { it.questions } }

    /**
     * Matches only clickable nodes, so a plain label with the same text is ignored; onNode fails
     * if no node matches or if more than one does.
     */
    private fun tap(text: String, substring: Boolean = false) =
        rule.onNode(hasText(text, substring) and hasClickAction()).performClick()

    /**
     * True if any node carries the text, clickable or not; substring allows partial matches such
     * as the start of a lesson body.
     */
    private fun shows(text: String, substring: Boolean = false) =
        rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    private fun english() = tap("English")

    /** The question on screen, found by its English text. */
    private fun current(): Question = questions.first { shows(it.qEn) }

    /** Answers the question on screen, rightly or wrongly, then moves on. */
    private fun answer(right: Boolean) {
        val q = current()
        // A wrong pick is the first non-answer option still on screen, so after 50:50 removes two
        // options it picks the one that remains.
        val pick = if (right) q.optionsEn[q.answer] else q.optionsEn.first { it != q.optionsEn[q.answer] && shows(it) }
        tap(pick)
        next()
    }

    /**
     * The last question offers Finish where the others offer Next.
     */
    private fun next() = if (shows("Finish")) tap("Finish") else tap("Next")

    private fun openLesson(category: String, topic: String) {
        tap(category)
        tap(topic)
    }

    @Test
    fun languageGateAsksOnceAndStoresThePick() {
        // The Urdu choice is visible on first launch. After a pick, langChosen is stored, so the
        // gate stays gone even after recreate().
        assertTrue(shows("اردو"))
        english()
        assertFalse(shows("Language / زبان"))
        assertTrue(settings.langChosen)
        assertEquals(Lang.EN, settings.lang)
        rule.activityRule.scenario.recreate()
        assertFalse(shows("Language / زبان"))
    }

    @Test
    fun homeShowsProgressDailyReviewCategoriesModesAndMore() {
        english()
        for (t in listOf("Learn. Test. Grow — in English & Urdu.", "Points", "Quizzes", "Day streak",
                "📅 Daily Challenge", "A fresh mixed quiz, new every day", "🔁 Review Mistakes (0)",
                "Quiz", "Flashcards", "Study Notes", "✨ Ask AI", "🏅 Badges", "⚙ Settings", "ℹ About")) {
            assertTrue(t, shows(t))
        }
        // The check holds only if the first node found lies higher on screen than the second,
        // which pins the category order.
        val cats = rule.onAllNodes(hasText("Pillars of Islam") or hasText("Early Islamic History"))
            .fetchSemanticsNodes().map { it.boundsInRoot.top }
        assertTrue("categories in their order", cats[0] < cats[1])
    }

    @Test
    fun topicsPickDifficultyAndCountAndShowBestScore() {
        english()
        // Seeds a beginner best of 250 of 300 points and 2 of 3 correct before the topic list
        // opens, so the list shows it in the ★ Best line.
        progress.record("salah", Difficulty.BEGINNER, 250, 300, 2, 3)
        tap("Pillars of Islam")
        assertTrue(shows("The Five Pillars"))
        assertTrue(shows("★ Best: 250 pts · 2/3"))
        tap("Medium")
        tap("5")
        assertEquals(Difficulty.MEDIUM, settings.difficulty)
        assertEquals(5, settings.questionCount)
        // No best is stored for MEDIUM, so once that difficulty is picked no Best line appears.
        assertFalse(shows("Best", substring = true))
    }

    @Test
    fun lessonLeadsToItsQuiz() {
        english()
        openLesson("Pillars of Islam", "Prayer (Salah)")
        assertTrue(shows("Muslims offer five obligatory prayers", substring = true))
        tap("Begin Quiz")
        assertTrue(shows("Question 1 of 6"))
    }

    @Test
    fun quizRoundWithLifelinesEndsInAStoredResult() {
        english()
        openLesson("Pillars of Islam", "The Five Pillars")
        tap("Begin Quiz")
        // Hint: shown, then a right answer scores 60.
        tap("💡 Hint")
        assertTrue(shows(current().hintEn))
        answer(right = true)
        // 50:50 leaves the answer and one other option; a right answer scores 70.
        tap("✂ 50:50")
        val q = current()
        assertEquals(2, q.optionsEn.count { shows(it) })
        assertTrue(shows(q.optionsEn[q.answer]))
        answer(right = true)
        // Reveal asks first, then shows the answer and scores 0.
        val revealed = current()
        tap("Reveal answer")
        tap("Yes")
        assertTrue(shows("The answer:"))
        assertTrue("the answer's row is marked", shows(" ✓"))
        // No option is tapped after a reveal; next() only advances.
        next()
        answer(right = false)
        answer(right = true)
        answer(right = true)
        assertTrue(shows("Round complete!"))
        assertTrue(shows("★★☆"))
        assertTrue(shows("330"))
        assertTrue(shows("Correct answers: 4 / 6"))
        // The best is stored under the topic id and the difficulty in effect, which here is the
        // default BEGINNER.
        assertEquals(330, progress.best("five_pillars", Difficulty.BEGINNER)?.score)
        assertEquals(1, settings.quizzesCompleted)
        assertEquals(2, progress.missedCount())
        assertTrue(progress.missedItems(ctx).any { it.question == revealed })
        tap("Play Again")
        assertTrue(shows("Begin Quiz"))
    }

    @Test
    fun flashcardsFlipStepAndShuffle() {
        english()
        tap("Flashcards")
        openLesson("Early Islamic History", "The Battle of Uhud")
        assertTrue(shows("Card 1 of 6"))
        val q = current()
        // Tapping the question text flips the card to show its answer.
        tap(q.qEn, substring = true)
        assertTrue(shows(q.optionsEn[q.answer]))
        tap("Next")
        assertTrue(shows("Card 2 of 6"))
        tap("Previous")
        assertTrue(shows("Card 1 of 6"))
        // Five more steps reach card 6; Shuffle then starts over at card 1.
        repeat(5) { tap("Next") }
        tap("Shuffle")
        assertTrue(shows("Card 1 of 6"))
    }

    @Test
    fun studyNotesOpenTheReader() {
        english()
        tap("Study Notes")
        tap("Early Islamic History")
        assertTrue(shows("Read the lessons at your own pace."))
        tap("The Battle of Badr")
        assertTrue(shows("The Battle of Badr took place", substring = true))
        // The reader shows the lesson without the quiz button that the Quiz mode shows.
        assertFalse(shows("Begin Quiz"))
    }

    @Test
    fun dailyChallengePlaysOnceADay() {
        english()
        // Set before tapping, so the daily round holds 3 questions.
        settings.questionCount = 3
        tap("📅 Daily Challenge")
        // Rebuilds the round with the same content, count and day seed, so its first question must
        // match the one shown.
        val expected = Round.daily(Content.categories(ctx), 3, settings.dailySeed()).first().question
        assertEquals(expected, current())
        repeat(3) { answer(right = true) }
        tap("Home")
        assertTrue(shows("Done today ✓"))
        // Once played, the entry reads Done today and is no longer clickable.
        rule.onNode(hasText("📅 Daily Challenge")).assertHasNoClickAction()
        assertEquals(1, settings.quizzesCompleted)
    }

    @Test
    fun reviewBringsBackMissedAndClearsRightAnswers() {
        english()
        // The tap below still matches the (0) label; the round is built from the stored entry, not
        // from the number shown.
        progress.addMissed("pillars", "salah", "How many obligatory prayers are there each day?")
        tap("🔁 Review Mistakes (0)")
        assertTrue(shows("How many obligatory prayers are there each day?"))
        answer(right = true)
        assertTrue(shows("Round complete!"))
        // A right answer removes the question from the missed set.
        assertEquals(0, progress.missedCount())
        tap("Home")
        tap("🔁 Review Mistakes (0)")
        assertTrue(shows("No mistakes to review — great job!"))
    }

    @Test
    fun badgesSplitEarnedFromLocked() {
        english()
        // Counts one quiz and one perfect round, enough for the first two badges checked below.
        settings.registerPlay(perfect = true)
        tap("🏅 Badges")
        assertTrue(shows("\uD83D\uDC63")) // First Steps, earned
        assertTrue(shows("\uD83C\uDF1F")) // Perfect Round, earned
        // A locked badge hides its icon but still shows its name and LOCKED.
        assertFalse(shows("\uD83D\uDD0E")) // Curious Mind, locked
        assertTrue(shows("Curious Mind"))
        assertTrue(shows("LOCKED"))
    }

    @Test
    fun settingsChangeLanguageCountAndDifficultyAndStay() {
        english()
        tap("⚙ Settings")
        tap("15")
        tap("Advanced")
        tap("Urdu")
        assertTrue(shows("ترتیبات"))
        assertEquals(Lang.UR, settings.lang)
        rule.activityRule.scenario.recreate()
        assertEquals(15, settings.questionCount)
        assertEquals(Difficulty.ADVANCED, settings.difficulty)
        assertTrue(shows("سیکھیں، آزمائیں، آگے بڑھیں — اردو اور انگریزی میں۔"))
    }

    @Test
    fun aboutShowsTheAppAndItsBody() {
        english()
        tap("ℹ About")
        assertTrue(shows("Iqra is a free, ad-free Islamic learning app", substring = true))
    }

    @Test
    fun assistantAnswersSuggestionsAndTypedQuestionsAndShowsFailure() {
        english()
        // Inside this block the stub answers chats; its replies echo the question and the
        // language, so the text waited for proves both were sent.
        ChatStub().use {
            tap("✨ Ask AI")
            tap("What are the five pillars of Islam?")
            waitFor("You asked: What are the five pillars of Islam?\n• Language: English")
            rule.onNode(hasSetTextAction()).performTextInput("What is Zakah?")
            tap("➤")
            waitFor("You asked: What is Zakah?")
            // No ** should remain, which shows markdown was cleaned from the reply.
            assertFalse(shows("**", substring = true))
        }
        // The stub process is stopped at this point, so this send fails and the screen must show
        // the warning sign.
        rule.onNode(hasSetTextAction()).performTextInput("Still there?")
        tap("➤")
        waitFor("⚠", substring = false)
    }

    /**
     * Replies arrive asynchronously, so this polls for up to 15 seconds instead of checking once.
     */
    private fun waitFor(text: String, substring: Boolean = true) =
        rule.waitUntil(15_000) { shows(text, substring) }

    @Test
    fun speakButtonReadsTheLessonAloud() {
        english()
        openLesson("Early Islamic History", "The Battle of Badr")
        // Reads the private tts field of the Speaker object by reflection to get its engine.
        val tts = Speaker::class.java.getDeclaredField("tts").apply { isAccessible = true }.get(Speaker) as TextToSpeech
        // Fires the engine's init listener with SUCCESS by hand before the button is pressed.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        rule.onNodeWithContentDescription("Read aloud").performClick()
        assertEquals(Content.topic(ctx, "history", "badr")!!.lessonEn, shadowOf(tts).lastSpokenText)
    }

    @Test
    fun systemBackStepsUpToHome() {
        english()
        openLesson("Pillars of Islam", "Prayer (Salah)")
        // Presses system back on the UI thread, as a user would.
        val back = { rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() } }
        back()
        // The first back leaves the lesson for the topic list, which shows DIFFICULTY; the second
        // returns home.
        assertTrue(shows("DIFFICULTY"))
        back()
        assertTrue(shows("📅 Daily Challenge"))
        // At home no back callback is enabled, so a further back is left to the activity.
        assertFalse(rule.activity.onBackPressedDispatcher.hasEnabledCallbacks())
    }

    @Test
    fun urduShowsTStringsContentAndReplies() {
        // Picks Urdu at the gate instead of English, so current() and answer() cannot be used in
        // this test.
        tap("اردو")
        assertEquals(Lang.UR, settings.lang)
        assertTrue(shows("سیکھیں، آزمائیں، آگے بڑھیں — اردو اور انگریزی میں۔"))
        openLesson("اسلام کے ارکان", "نماز")
        assertTrue(shows("مسلمان روزانہ پانچ فرض نمازیں", substring = true))
        assertTrue(shows("کوئز شروع کریں"))
        // Two backs lead from the lesson back to home, where the assistant entry is.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        ChatStub().use {
            tap("✨ اے آئی سے پوچھیں")
            tap("اسلام کے پانچ ارکان کیا ہیں؟")
            waitFor("آپ کا سوال: اسلام کے پانچ ارکان کیا ہیں؟\n• زبان: Urdu")
        }
    }
}
