/*
 * Per-question session state: an option order shuffled once at creation, the picked position and
 * lifeline flags, from which correctness and points are computed.
 */
package com.lordavan.iqra

/** Per-question session state. */
class QState(val item: RoundItem) {
    val question: Question get() = item.question
    val order: List<Int> = question.optionsEn.indices.shuffled()
    var selected: Int = -1          // position within order
    var answered: Boolean = false
    var removed: Set<Int> = emptySet()
    var hintUsed: Boolean = false
    var fiftyUsed: Boolean = false
    var revealed: Boolean = false
    fun options(lang: Lang): List<String> = order.map { question.options(lang)[it] }
    /**
     * selected and correctPos both index into order. For example, order [2,0,1] with answer 0
     * gives correctPos 1.
     */
    val correctPos: Int get() = order.indexOf(question.answer)
    val isCorrect: Boolean get() = answered && selected == correctPos
    fun points(): Int = Score.forQuestion(isCorrect, hintUsed, fiftyUsed, revealed)
}
