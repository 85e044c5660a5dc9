package com.lordavan.iqra

/**
 * Fixed badge catalog, evaluated against the stored progress.
 */
object Badges {
    /**
     * Thresholds are inclusive, so 10 quizzes earns badge_curious. Streak badges read the best
     * streak, so a broken streak keeps them.
     */
    fun list(settings: SettingsStore, progress: ProgressStore): List<Badge> {
        val qc = settings.quizzesCompleted
        val pts = progress.lifetimePoints()
        val perfect = settings.perfectRounds
        val bestStreak = settings.bestStreak
        return listOf(
            Badge("badge_first", "\uD83D\uDC63", qc >= 1),
            Badge("badge_curious", "\uD83D\uDD0E", qc >= 10),
            Badge("badge_scholar", "\uD83C\uDF93", qc >= 50),
            Badge("badge_points", "\uD83D\uDCAF", pts >= 1000),
            Badge("badge_perfect", "\uD83C\uDF1F", perfect >= 1),
            Badge("badge_fire", "\uD83D\uDD25", bestStreak >= 3),
            Badge("badge_devoted", "\uD83D\uDD4C", bestStreak >= 7),
        )
    }
}
