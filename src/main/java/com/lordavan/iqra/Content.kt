/*
 * Reads each .json file in the assets content folder, parses it into a Category with nested topics
 * and questions, and caches the list sorted by order. category and topic search that cached list,
 * so whichever is called first triggers the one-time load. A file that fails to read or parse is
 * skipped, and the rest still load.
 */
package com.lordavan.iqra

import android.content.Context
import org.json.JSONObject

/** Loads bundled category/topic/MCQ JSON from assets/content. */
object Content {

    @Volatile private var cache: List<Category>? = null

    fun categories(ctx: Context): List<Category> {
        cache?.let { return it }
        synchronized(this) {
            // Rechecked under the lock so that two threads racing past the first check load the
            // assets only once. @Volatile lets other threads see the stored list.
            cache?.let { return it }
            val loaded = load(ctx).sortedBy { it.order }
            cache = loaded
            return loaded
        }
    }

    fun category(ctx: Context, id: String): Category? = categories(ctx).find { it.id == id }

    fun topic(ctx: Context, catId: String, topicId: String): Topic? =
        category(ctx, catId)?.topics?.find { it.id == topicId }

    private fun load(ctx: Context): List<Category> {
        val am = ctx.assets
        // A missing folder gives an empty list, and that empty list is cached, so later calls
        // never retry the load.
        val files = am.list("content") ?: emptyArray()
        return files.filter { it.endsWith(".json") }.mapNotNull { f ->
            try {
                val text = am.open("content/$f").bufferedReader().use { it.readText() }
                parseCategory(JSONObject(text))
            } catch (_: Exception) { null }
        }
    }

    /**
     * A missing id makes getString throw here, or in parseTopic, and load then drops the whole
     * file. Other fields fall back to defaults, so a category with no order takes 99 and sorts
     * after any smaller value.
     */
    private fun parseCategory(o: JSONObject): Category = Category(
        id = o.getString("id"),
        icon = o.optString("icon", "📘"),
        order = o.optInt("order", 99),
        titleEn = o.optString("title_en"),
        titleUr = o.optString("title_ur"),
        blurbEn = o.optString("blurb_en"),
        blurbUr = o.optString("blurb_ur"),
        topics = o.optJSONArray("topics")?.let { a ->
            (0 until a.length()).map { parseTopic(a.getJSONObject(it)) }
        } ?: emptyList()
    )

    private fun parseTopic(o: JSONObject): Topic = Topic(
        id = o.getString("id"),
        titleEn = o.optString("title_en"),
        titleUr = o.optString("title_ur"),
        lessonEn = o.optString("lesson_en"),
        lessonUr = o.optString("lesson_ur"),
        questions = o.optJSONArray("questions")?.let { a ->
            (0 until a.length()).map { parseQuestion(a.getJSONObject(it)) }
        } ?: emptyList()
    )

    private fun JSONObject.strList(key: String): List<String> {
        val a = optJSONArray(key) ?: return emptyList()
        return (0 until a.length()).map { a.getString(it) }
    }

    private fun parseQuestion(o: JSONObject): Question = Question(
        difficulty = Difficulty.from(o.optString("difficulty")),
        qEn = o.optString("q_en"),
        qUr = o.optString("q_ur"),
        optionsEn = o.strList("options_en"),
        optionsUr = o.strList("options_ur"),
        answer = o.optInt("answer", 0),
        hintEn = o.optString("hint_en"),
        hintUr = o.optString("hint_ur"),
        explainEn = o.optString("explain_en"),
        explainUr = o.optString("explain_ur"),
        sourceEn = o.optString("source_en"),
        sourceUr = o.optString("source_ur")
    )
}
