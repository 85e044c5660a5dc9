/*
 * SQLite store of quiz progress kept in two tables. The attempts table logs each recorded round
 * with its score and counts, and best and lifetimePoints aggregate over it. The missed table holds
 * questions keyed by category, topic and English question text, and missedItems turns those rows
 * back into questions through Content. Every write stamps its row with the current time. onCreate
 * builds both tables for a new database, and onUpgrade adds missed to databases older than version
 * 2.
 */
package com.lordavan.iqra

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Passing the application context keeps the helper from holding on to an Activity.
 */
class ProgressStore(ctx: Context) : SQLiteOpenHelper(ctx.applicationContext, DB_NAME, null, DB_VERSION) {
    companion object {
        private const val DB_NAME = "iqra.db"
        private const val DB_VERSION = 2
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("""CREATE TABLE attempts (
            id         INTEGER PRIMARY KEY AUTOINCREMENT,
            topic_id   TEXT NOT NULL,
            difficulty TEXT NOT NULL,
            score      INTEGER NOT NULL,
            max_score  INTEGER NOT NULL,
            correct    INTEGER NOT NULL,
            total      INTEGER NOT NULL,
            ts         INTEGER NOT NULL
        )""")
        // This composite index covers the topic_id and difficulty filter that best uses.
        db.execSQL("CREATE INDEX idx_attempts_topic ON attempts(topic_id, difficulty)")
        createMissed(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Version 2 only adds the missed table, and IF NOT EXISTS means running this on a database
        // that already has it does no harm.
        if (oldVersion < 2) createMissed(db)
    }

    private fun createMissed(db: SQLiteDatabase) {
        // The primary key over category, topic and English question text lets each question appear
        // at most once.
        db.execSQL("""CREATE TABLE IF NOT EXISTS missed (
            cat_id   TEXT NOT NULL,
            topic_id TEXT NOT NULL,
            q_en     TEXT NOT NULL,
            ts       INTEGER NOT NULL,
            PRIMARY KEY (cat_id, topic_id, q_en)
        )""")
    }

    fun record(topicId: String, difficulty: Difficulty, score: Int, maxScore: Int, correct: Int, total: Int) {
        val cv = ContentValues().apply {
            put("topic_id", topicId)
            // The difficulty's key string is stored, which is also the value best filters on.
            put("difficulty", difficulty.key)
            put("score", score)
            put("max_score", maxScore)
            put("correct", correct)
            put("total", total)
            put("ts", System.currentTimeMillis())
        }
        writableDatabase.insert("attempts", null, cv)
    }

    /** Best attempt for a topic+difficulty, by score. */
    fun best(topicId: String, difficulty: Difficulty): TopicBest? =
        readableDatabase.rawQuery(
            "SELECT score, correct, total FROM attempts WHERE topic_id=? AND difficulty=? ORDER BY score DESC LIMIT 1",
            arrayOf(topicId, difficulty.key)
        ).use { c ->
            if (c.moveToFirst()) TopicBest(c.getInt(0), c.getInt(1), c.getInt(2)) else null
        }

    /**
     * COALESCE turns the NULL sum from an empty table into 0.
     */
    fun lifetimePoints(): Int =
        readableDatabase.rawQuery("SELECT COALESCE(SUM(score),0) FROM attempts", null).use {
            if (it.moveToFirst()) it.getInt(0) else 0
        }

    // ---- Missed-question review set ----
    fun addMissed(catId: String, topicId: String, qEn: String) {
        val cv = ContentValues().apply {
            put("cat_id", catId); put("topic_id", topicId); put("q_en", qEn)
            put("ts", System.currentTimeMillis())
        }
        // With CONFLICT_REPLACE, a repeat miss refreshes ts, so that question moves to the front
        // of missedItems.
        writableDatabase.insertWithOnConflict("missed", null, cv, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun removeMissed(catId: String, topicId: String, qEn: String) {
        writableDatabase.delete("missed", "cat_id=? AND topic_id=? AND q_en=?",
            arrayOf(catId, topicId, qEn))
    }

    fun missedCount(): Int =
        readableDatabase.rawQuery("SELECT COUNT(*) FROM missed", null).use {
            if (it.moveToFirst()) it.getInt(0) else 0
        }

    /** Most-recently-missed first, capped — resolved back to full [RoundItem]s. */
    fun missedItems(ctx: Context, limit: Int = 50): List<RoundItem> {
        val out = mutableListOf<RoundItem>()
        // limit is bound as a string because rawQuery only takes string arguments.
        readableDatabase.rawQuery(
            "SELECT cat_id, topic_id, q_en FROM missed ORDER BY ts DESC LIMIT ?",
            arrayOf(limit.toString())
        ).use { c ->
            while (c.moveToNext()) {
                val cat = c.getString(0); val topic = c.getString(1); val qEn = c.getString(2)
                // Rows whose topic or question text no longer resolves in Content are skipped, so
                // the list can be shorter than limit.
                val t = Content.topic(ctx, cat, topic) ?: continue
                val q = t.questions.firstOrNull { it.qEn == qEn } ?: continue
                out.add(RoundItem(q, cat, topic))
            }
        }
        return out
    }
}
