package com.lordavan.iqra

import android.content.Context

class SettingsStore(ctx: Context) {
    private val p = ctx.applicationContext.getSharedPreferences("iqra_prefs", Context.MODE_PRIVATE)

    var lang: Lang
        get() = Lang.from(p.getString("lang", null))
        set(v) { p.edit().putString("lang", v.code).apply() }

    /**
     * Defaults to 10 until the user sets it.
     */
    var questionCount: Int
        get() = p.getInt("q_count", 10)
        set(v) { p.edit().putInt("q_count", v).apply() }

    var difficulty: Difficulty
        get() = Difficulty.from(p.getString("difficulty", null))
        set(v) { p.edit().putString("difficulty", v.key).apply() }

    /** Whether the user has picked a language yet. */
    var langChosen: Boolean
        get() = p.getBoolean("lang_chosen", false)
        set(v) { p.edit().putBoolean("lang_chosen", v).apply() }

    /* — Streak & gamification — days are counted from epoch (UTC day number). */
    private fun today(): Long = System.currentTimeMillis() / 86_400_000L

    val streak: Int get() = p.getInt("streak", 0)
    val bestStreak: Int get() = p.getInt("best_streak", 0)
    val quizzesCompleted: Int get() = p.getInt("quizzes", 0)
    val perfectRounds: Int get() = p.getInt("perfect_rounds", 0)

    /** Record one finished round; returns the active streak length. */
    fun registerPlay(perfect: Boolean): Int {
        // UTC day number, so the streak and daily boundaries fall at UTC midnight, not local
        // midnight.
        val now = today()
        val last = p.getLong("last_play_day", -1L)
        // E.g. last play on day 100: playing on day 101 gives streak+1, on day 102 resets to 1.
        val s = when (last) {
            // A repeat play the same day keeps the streak but lifts a zero to 1.
            now -> maxOf(streak, 1)        // already played today
            now - 1 -> streak + 1          // consecutive day
            else -> 1                      // first play or streak broke
        }
        // A single edit writes the streak, best, day and counters together.
        p.edit()
            .putInt("streak", s)
            .putInt("best_streak", maxOf(bestStreak, s))
            .putLong("last_play_day", now)
            .putInt("quizzes", quizzesCompleted + 1)
            .putInt("perfect_rounds", perfectRounds + if (perfect) 1 else 0)
            .apply()
        return s
    }

    /* — Daily challenge — one per day, seeded by day. */
    fun dailyDone(): Boolean = p.getLong("daily_done_day", -1L) == today()
    fun markDailyDone() { p.edit().putLong("daily_done_day", today()).apply() }
    /**
     * Same value all day, so every daily round that day shares one seed.
     */
    fun dailySeed(): Long = today()
}
