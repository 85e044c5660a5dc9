package com.lordavan.iqra

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/** Urdu typography, using the bundled Noto Nastaliq Urdu font. */
val nastaliqFamily: FontFamily = FontFamily(
    Font(R.font.noto_nastaliq_urdu)
)
