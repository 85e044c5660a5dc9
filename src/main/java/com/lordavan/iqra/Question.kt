/*
 * Holds one quiz question with its English and Urdu texts. Each accessor returns the Urdu field
 * only when given Lang.UR and returns the English field for any other language.
 */
package com.lordavan.iqra

data class Question(
    val difficulty: Difficulty,
    val qEn: String, val qUr: String,
    val optionsEn: List<String>, val optionsUr: List<String>,
    val answer: Int,
    val hintEn: String, val hintUr: String,
    val explainEn: String, val explainUr: String,
    val sourceEn: String, val sourceUr: String
) {
    fun q(l: Lang) = if (l == Lang.UR) qUr else qEn
    fun options(l: Lang) = if (l == Lang.UR) optionsUr else optionsEn
    fun hint(l: Lang) = if (l == Lang.UR) hintUr else hintEn
    fun explain(l: Lang) = if (l == Lang.UR) explainUr else explainEn
    fun source(l: Lang) = if (l == Lang.UR) sourceUr else sourceEn
}
