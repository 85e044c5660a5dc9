/*
 * Three difficulty tiers matched by key; from maps null or unknown keys to BEGINNER.
 */
package com.lordavan.iqra

/** Question difficulty tiers. */
enum class Difficulty(val key: String) {
    BEGINNER("beginner"),
    MEDIUM("medium"),
    ADVANCED("advanced");

    companion object {
        fun from(k: String?): Difficulty = entries.find { it.key == k } ?: BEGINNER
    }
}
