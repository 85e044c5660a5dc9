package com.lordavan.iqra

import androidx.compose.ui.graphics.Color

/** Brand identity tokens. */
object Brand {
    const val name = "Iqra"
    /**
     * Colors are opaque ARGB; the Soft variants are lighter shades.
     */
    val emerald = Color(0xFF0B5D4E)
    val emeraldSoft = Color(0xFF0E7A66)
    val gold = Color(0xFFD4AF37)
    val goldSoft = Color(0xFFF3E7C4)
}
