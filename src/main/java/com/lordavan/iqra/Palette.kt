package com.lordavan.iqra

import androidx.compose.ui.graphics.Color

/** Centralized colors. */
object Palette {
    /**
     * These are ARGB hex literals, and the leading FF byte makes every color fully opaque.
     */
    val canvas      = Color(0xFFFBF7EC)   // app background
    val surface     = Color(0xFFFFFFFF)   // cards
    val ink         = Color(0xFF1E2A28)   // primary text
    val textMuted   = Color(0xFF6B7A75)   // secondary text
    val textFaint   = Color(0xFF9AA79F)   // faint text
    val success     = Color(0xFF1E9E5A)   // correct
    val successSoft = Color(0xFFE7F6EE)   // correct-option fill
    val error       = Color(0xFFC0392B)   // incorrect
    val errorSoft   = Color(0xFFFBECEB)   // incorrect-option fill
    val hairline    = Color(0xFFE8E3D4)   // dividers
}
