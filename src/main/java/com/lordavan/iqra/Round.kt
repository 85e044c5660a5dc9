/*
 * Builds question rounds in two ways. build fills up to count items in four widening passes, from
 * the chosen topic and difficulty out to any question in the category, and skips repeats. daily
 * instead shuffles every question of all categories with a seeded generator, so the same seed
 * always gives the same order.
 */
package com.lordavan.iqra

object Round {
    fun build(category: Category, topic: Topic, difficulty: Difficulty, count: Int): List<RoundItem> {
        val seen = linkedSetOf<Question>()
        val out = arrayListOf<RoundItem>()
        // 1) same topic, chosen difficulty, shuffled
        topic.questions.filter { it.difficulty == difficulty }.shuffled()
            .forEach { add(out, count, seen, category, it, topic.id) }
        // 2) same topic, other difficulties, easiest first
        if (out.size < count)
            topic.questions.filter { it.difficulty != difficulty }.sortedBy { it.difficulty.ordinal }
                .forEach { add(out, count, seen, category, it, topic.id) }
        // 3) same category, other topics, same difficulty
        if (out.size < count)
            category.topics.filter { it.id != topic.id }.flatMap { t ->
                t.questions.filter { it.difficulty == difficulty }.map { it to t.id }
            }.shuffled().forEach { (q, tid) -> add(out, count, seen, category, q, tid) }
        // 4) same category, other topics, any difficulty
        if (out.size < count)
            category.topics.filter { it.id != topic.id }.flatMap { t ->
                t.questions.map { it to t.id }
            }.shuffled().forEach { (q, tid) -> add(out, count, seen, category, q, tid) }
        return out
    }

    private fun add(out: MutableList<RoundItem>, count: Int, seen: MutableSet<Question>,
                    cat: Category, q: Question, topicId: String) {
        // The size check runs first, so a full round marks nothing more as seen. seen.add returns
        // false for a question an earlier pass already took.
        if (out.size >= count || !seen.add(q)) return
        out.add(RoundItem(q, cat.id, topicId))
    }

    // Deterministic shuffle of every question, driven by the seed.
    fun daily(categories: List<Category>, count: Int, seed: Long): List<RoundItem> {
        val pool = categories.flatMap { cat ->
            cat.topics.flatMap { t -> t.questions.map { RoundItem(it, cat.id, t.id) } }
        }.toMutableList()
        var state = ((seed xor 0x9E3779B97F4A7C15uL.toLong()) and Long.MAX_VALUE)
        fun next(bound: Int): Int {
            // Masking with Long.MAX_VALUE after the overflowing multiply keeps state non-negative,
            // so the modulo gives an index in 0 until bound.
            state = (state * 6364136223846793005L + 1442695040888963407L) and Long.MAX_VALUE
            return ((state ushr 16) % bound).toInt()
        }
        // This is a Fisher–Yates shuffle from the end. With three items, i=2 swaps with a j in
        // 0..2, then i=1 swaps with a j in 0..1.
        for (i in pool.indices.reversed()) {
            val j = next(i + 1)
            val tmp = pool[i]; pool[i] = pool[j]; pool[j] = tmp
        }
        // If count exceeds the pool size, the whole pool is returned.
        return pool.take(count)
    }
}
