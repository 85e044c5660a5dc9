package com.lordavan.iqra

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf

/**
 * EN is used wherever no provider sets a language above.
 */
val LocalLang = compositionLocalOf { Lang.EN }

/** Look up a UI string for the active language. */
@Composable
fun tr(id: String): String = T.get(id, LocalLang.current)
