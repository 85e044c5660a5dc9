/*
 * Checks the rules under the screens directly: round building and daily seeding, scoring,
 * per-question state, content parsing, streaks, stored progress, badge thresholds, reply cleaning
 * and text lookup. Round tests use a hand-built category rather than assets. Store tests write
 * SharedPreferences keys directly to set up edge cases, then read the results back through the
 * stores.
 */
package com.lordavan.iqra

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val prefs = ctx.getSharedPreferences("iqra_prefs", Context.MODE_PRIVATE)
    /**
     * A day number counted in whole days since the epoch; the streak test sets last_play_day
     * relative to it.
     */
    private val today = System.currentTimeMillis() / 86_400_000L

    /**
     * Builds a question with the same text in both languages and option index 0 as the answer.
     */
    private fun q(name: String, d: Difficulty) =
        Question(d, name, name, listOf("a", "b", "c", "d"), listOf("a", "b", "c", "d"), 0, "", "", "", "", "", "")

    private fun topic(id: String, vararg qs: Question) = Topic(id, id, id, "", "", qs.toList())

    /**
     * main holds two beginner, one advanced and one medium question; other holds one beginner and
     * one medium.
     */
    private val main = topic("t1", q("t1-b1", Difficulty.BEGINNER), q("t1-b2", Difficulty.BEGINNER),
        q("t1-adv", Difficulty.ADVANCED), q("t1-med", Difficulty.MEDIUM))
    private val other = topic("t2", q("t2-b", Difficulty.BEGINNER), q("t2-med", Difficulty.MEDIUM))
    private val category = Category("c", "", 1, "", "", "", "", listOf(main, other))

    @Test
    fun roundBuildWidensInFourPassesUpToItsCount() {
        // With count 10 and only 6 questions in all, every one is used in this order: main's
        // beginners (in either order, hence the set), then main's medium then advanced, then
        // other's beginner then medium.
        val items = Round.build(category, main, Difficulty.BEGINNER, 10)
        val names = items.map { it.question.qEn }
        assertEquals(setOf("t1-b1", "t1-b2"), names.take(2).toSet())
        assertEquals(listOf("t1-med", "t1-adv", "t2-b", "t2-med"), names.drop(2))
        assertEquals(listOf("t1", "t1", "t1", "t1", "t2", "t2"), items.map { it.topicId })
        // With count 3 the round is cut to exactly 3 items.
        assertEquals(3, Round.build(category, main, Difficulty.BEGINNER, 3).size)
    }

    @Test
    fun roundDailyIsFixedBySeed() {
        // A second category adds one medium question, so the daily draw spans categories.
        val cats = listOf(category, category.copy(id = "c2", topics = listOf(topic("t3", q("x", Difficulty.MEDIUM)))))
        val a = Round.daily(cats, 5, 20_000)
        assertEquals(a, Round.daily(cats, 5, 20_000))
        assertEquals(5, a.size)
        // Across seeds 0 to 9, at least two rounds must differ, so the seed really changes the
        // pick.
        assertNotEquals((0L..9L).map { Round.daily(cats, 7, it) }.toSet().size, 1)
    }

    @Test
    fun scoreTakesLifelinesOffWithAFloor() {
        // Worked values: 100 for a plain right answer, 60 with a hint, 70 with 50:50, 30 with
        // both. Wrong and revealed answers score 0 whatever else was used.
        assertEquals(100, Score.forQuestion(true, false, false, false))
        assertEquals(60, Score.forQuestion(true, true, false, false))
        assertEquals(70, Score.forQuestion(true, false, true, false))
        assertEquals(30, Score.forQuestion(true, true, true, false))
        assertEquals(0, Score.forQuestion(false, false, false, false))
        assertEquals(0, Score.forQuestion(true, false, false, true))
    }

    @Test
    fun qStateShufflesOptionsAndTracksTheAnswer() {
        val question = Question(Difficulty.BEGINNER, "q", "q", listOf("w", "x", "right", "y"),
            listOf("w", "x", "ٹھیک", "y"), 2, "", "", "", "", "", "")
        val st = QState(RoundItem(question, "c", "t"))
        // order is a permutation of the four option indexes. correctPos is where the answer index
        // 2 landed, in either language.
        assertEquals(listOf(0, 1, 2, 3), st.order.sorted())
        assertEquals("right", st.options(Lang.EN)[st.correctPos])
        assertEquals("ٹھیک", st.options(Lang.UR)[st.correctPos])
        st.selected = st.correctPos
        // Selecting the right option is not enough; isCorrect turns true only once answered is
        // set.
        assertFalse(st.isCorrect)
        st.answered = true
        assertTrue(st.isCorrect)
        st.hintUsed = true
        // A right answer with the hint used is worth 60, as in the scoring test.
        assertEquals(60, st.points())
    }

    @Test
    fun contentParsesAssetsInOrderAndDropsBadFiles() {
        val cats = Content.categories(ctx)
        assertEquals(listOf("pillars", "history"), cats.map { it.id })
        val q = Content.topic(ctx, "history", "uhud")!!.questions.first { it.difficulty == Difficulty.MEDIUM }
        assertEquals("Hamzah", q.optionsEn[q.answer])
        assertEquals("حمزہ", q.optionsUr[q.answer])
        // Every bundled topic has at least one question at every difficulty.
        assertTrue(cats.all { c -> c.topics.all { t -> Difficulty.entries.all { t.count(it) > 0 } } })
        // parseCategory is private, so it is reached by reflection; its exceptions then arrive
        // wrapped in InvocationTargetException.
        val parse = Content::class.java.getDeclaredMethod("parseCategory", JSONObject::class.java)
            .apply { isAccessible = true }
        val bare = parse.invoke(Content, JSONObject("""{"id":"x"}""")) as Category
        // A category with only an id gets order 99 and the default icon.
        assertEquals(99, bare.order)
        assertEquals("📘", bare.icon)
        // A topic without an id throws, which drops its whole file.
        try {
            parse.invoke(Content, JSONObject("""{"id":"x","topics":[{"title_en":"t"}]}"""))
            fail()
        } catch (e: java.lang.reflect.InvocationTargetException) {
            assertTrue(e.cause is org.json.JSONException)
        }
    }

    @Test
    fun registerPlayCountsStreakDays() {
        val s = SettingsStore(ctx)
        // The first play today starts a streak of 1, and a second play on the same day keeps it at
        // 1.
        assertEquals(1, s.registerPlay(false))
        assertEquals(1, s.registerPlay(true))
        prefs.edit().putLong("last_play_day", today - 1).putInt("streak", 4).commit()
        // A last play yesterday with streak 4 extends it to 5; a gap of two days resets it to 1,
        // while the best streak stays 5.
        assertEquals(5, s.registerPlay(false))
        prefs.edit().putLong("last_play_day", today - 2).commit()
        assertEquals(1, s.registerPlay(false))
        assertEquals(5, s.bestStreak)
        // All four plays counted as quizzes, and only the one perfect play counted as a perfect
        // round.
        assertEquals(4, s.quizzesCompleted)
        assertEquals(1, s.perfectRounds)
    }

    @Test
    fun progressStoreKeepsBestPointsAndTheMissedSet() {
        val p = ProgressStore(ctx)
        assertEquals(0, p.lifetimePoints())
        assertNull(p.best("salah", Difficulty.BEGINNER))
        p.record("salah", Difficulty.BEGINNER, 200, 300, 2, 3)
        p.record("salah", Difficulty.BEGINNER, 300, 300, 3, 3)
        p.record("salah", Difficulty.MEDIUM, 100, 300, 1, 3)
        // Only the higher of the two beginner scores is kept as the best.
        assertEquals(TopicBest(300, 3, 3), p.best("salah", Difficulty.BEGINNER))
        // Lifetime points sum every recorded round, 200 + 300 + 100 = 600, rather than only the
        // bests.
        assertEquals(600, p.lifetimePoints())

        val qEn = "How many obligatory prayers are there each day?"
        p.addMissed("pillars", "salah", qEn)
        // Adding the same question twice is stored once, so with the unknown topic the count is 2.
        p.addMissed("pillars", "salah", qEn)
        p.addMissed("pillars", "gone", "no such topic")
        assertEquals(2, p.missedCount())
        // missedItems resolves entries against the bundled content and drops the one whose topic
        // does not exist, yet the count still includes it.
        assertEquals(listOf(qEn), p.missedItems(ctx).map { it.question.qEn })
        p.removeMissed("pillars", "salah", qEn)
        assertEquals(1, p.missedCount())
        assertTrue(p.missedItems(ctx).isEmpty())
    }

    @Test
    fun badgesEarnAtTheirThresholds() {
        fun earned() = Badges.list(SettingsStore(ctx), ProgressStore(ctx)).filter { it.earned }.map { it.id }
        assertTrue(earned().isEmpty())
        prefs.edit().putInt("quizzes", 9).putInt("best_streak", 2).commit()
        // 9 quizzes and a best streak of 2 earn only the first badge.
        assertEquals(listOf("badge_first"), earned())
        prefs.edit().putInt("quizzes", 10).putInt("best_streak", 7).putInt("perfect_rounds", 1).commit()
        // Recording 1000 points for one round, together with the stored counters, earns all six
        // badges, listed in this order.
        ProgressStore(ctx).record("t", Difficulty.BEGINNER, 1000, 1000, 10, 10)
        assertEquals(listOf("badge_first", "badge_curious", "badge_points", "badge_perfect", "badge_fire", "badge_devoted"), earned())
    }

    @Test
    fun aiClientCleansMarkdownAndThrowsOnErrorStatus() {
        // Heading marks and ** are stripped, "- " and "* " become bullets, and the trailing
        // newline is dropped.
        assertEquals("Title\nsome bold text\n\u2022 one\n\u2022 two",
            AiClient.clean("## Title\nsome **bold** text\n- one\n* two\n"))
        ChatStub().use {
            try {
                // With an empty history the stub replies with status 400, which chat turns into an
                // exception carrying the status.
                runBlocking { AiClient.chat(emptyList(), Lang.EN) }
                fail()
            } catch (e: RuntimeException) {
                assertEquals("AI (400)", e.message)
            }
        }
    }

    @Test
    fun tFallsBackToTheIdAndPicksTheLanguage() {
        // An unknown id is returned as is, in either language.
        assertEquals("no_such_id", T.get("no_such_id", Lang.UR))
        assertEquals("Yes", T.get("yes", Lang.EN))
        assertEquals("ہاں", T.get("yes", Lang.UR))
    }
}
