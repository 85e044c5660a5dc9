/*
 * Wraps one app-wide text-to-speech engine: init creates it only once, and speak stays silent
 * until the engine's callback reports success, then reads text in Urdu or English, replacing any
 * speech in progress.
 */
package com.lordavan.iqra

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

internal object Speaker {
    private var tts: TextToSpeech? = null
    private var ready = false

    fun init(ctx: Context) {
        if (tts != null) return
        tts = TextToSpeech(ctx.applicationContext) { ready = it == TextToSpeech.SUCCESS }
    }

    fun speak(text: String, lang: Lang) {
        val t = tts ?: return
        if (!ready || text.isBlank()) return
        // Every language other than Urdu is spoken with English.
        val res = t.setLanguage(if (lang == Lang.UR) Locale("ur") else Locale.ENGLISH)
        // If plain Urdu lacks data or support, the Pakistan variant is tried; only a not-supported
        // answer for it aborts.
        if (lang == Lang.UR && (res == TextToSpeech.LANG_MISSING_DATA || res == TextToSpeech.LANG_NOT_SUPPORTED)) {
            if (t.setLanguage(Locale("ur", "PK")) == TextToSpeech.LANG_NOT_SUPPORTED) return
        }
        t.stop()
        t.speak(text, TextToSpeech.QUEUE_FLUSH, null, "iqra")
    }

    fun stop() { tts?.stop() }
}
