/*
 * Scores one answer. A revealed or wrong answer gets 0. Otherwise the score is 100, less 40 if a
 * hint was used and 30 if fiftyUsed, floored at 30.
 */
package com.lordavan.iqra

// Points per correct answer.
object Score {
    const val BASE = 100
    const val FIFTY_COST = 30
    const val HINT_COST = 40
    const val MIN_CORRECT = 30

    fun forQuestion(correct: Boolean, hintUsed: Boolean, fiftyUsed: Boolean, revealed: Boolean): Int {
        if (revealed || !correct) return 0
        var p = if (hintUsed) BASE - HINT_COST else BASE
        if (fiftyUsed) p -= FIFTY_COST
        return maxOf(MIN_CORRECT, p)
    }
}
