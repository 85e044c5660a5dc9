/*
 * Bilingual topic data whose accessors return Urdu text only for Lang.UR, and English for any
 * other language.
 */
package com.lordavan.iqra

data class Topic(
    val id: String,
    val titleEn: String,
    val titleUr: String,
    val lessonEn: String,
    val lessonUr: String,
    val questions: List<Question>,
) {
    fun title(l: Lang) = if (l == Lang.UR) titleUr else titleEn
    fun lesson(l: Lang) = if (l == Lang.UR) lessonUr else lessonEn
    /**
     * Returns zero when no question has difficulty d.
     */
    fun count(d: Difficulty) = questions.count { it.difficulty == d }
}
