package com.lordavan.iqra

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends the recent chat history to the remote chat endpoint and returns
 * the reply as plain text.
 */
object AiClient {
    private const val ENDPOINT = "https://tools.quizapp.example/appai/api/chat"
    /** The system property iqra.ai.endpoint points the client at another server, such as stubs/chat_server.py. */
    private val endpoint: String get() = System.getProperty("iqra.ai.endpoint") ?: ENDPOINT
    private const val APP_KEY = "YOUR_APP_KEY"

    suspend fun chat(history: List<ChatMsg>, lang: Lang): String =
        withContext(Dispatchers.IO) {
            val conn = (URL(endpoint).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                doOutput = true
                connectTimeout = 20_000
                readTimeout = 120_000
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("x-app-key", APP_KEY)
            }
            val msgs = JSONArray()
            // Only the last 12 turns are sent, so older context is dropped and the request size
            // stays bounded.
            history.takeLast(12).forEach {
                msgs.put(JSONObject().put("role", it.role).put("content", it.content))
            }
            val system = if (lang == Lang.UR) "Reply in Urdu." else "Reply in English."
            val body = JSONObject()
                .put("messages", msgs)
                .put("system", system)
                .put("temperature", 0.5)
            // toByteArray encodes as UTF-8, which keeps Urdu text intact in the JSON body.
            conn.outputStream.use { it.write(body.toString().toByteArray()) }

            val code = conn.responseCode
            // The error body is read even on failure so the stream is drained before throwing; an
            // error without a body has no stream and reads as empty.
            val text = (if (code in 200..299) conn.inputStream else conn.errorStream)
                ?.bufferedReader()?.use { it.readText() }.orEmpty()
            // Non-2xx responses throw with only the status code; the body is discarded.
            if (code !in 200..299) throw RuntimeException("AI ($code)")
            // A reply without a "text" field yields an empty string rather than an error.
            clean(JSONObject(text).optString("text"))
        }

    // Strips markdown bold markers and headings and turns list markers into bullets.
    internal fun clean(s: String): String = s
        .replace(Regex("\\*\\*([^*]+)\\*\\*"), "$1")
        .replace(Regex("(?m)^#{1,6}\\s*"), "")
        .replace(Regex("(?m)^\\s*[*\\-]\\s+"), "\u2022 ")
        .trim()
}
