/*
 * Renders an icon button that reads its text aloud through Speaker, in the language taken from
 * LocalLang.
 */
package com.lordavan.iqra

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Small "read aloud" button that speaks [text] in the active language. */
@Composable
fun SpeakButton(text: String, tint: Color = Color.White) {
    // The language is read during composition, so the click lambda uses this value rather than
    // reading LocalLang when tapped.
    val lang = LocalLang.current
    IconButton(onClick = { Speaker.speak(text, lang) }) {
        Icon(Icons.AutoMirrored.Filled.VolumeUp, contentDescription = "Read aloud", tint = tint)
    }
}
