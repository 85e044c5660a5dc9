package com.lordavan.iqra

data class Category(
    val id: String,
    val icon: String,
    val order: Int,
    val titleEn: String,
    val titleUr: String,
    val blurbEn: String,
    val blurbUr: String,
    val topics: List<Topic>,
) {
    /**
     * Any language other than UR falls back to English text.
     */
    fun title(l: Lang) = if (l == Lang.UR) titleUr else titleEn
    fun blurb(l: Lang) = if (l == Lang.UR) blurbUr else blurbEn
}
