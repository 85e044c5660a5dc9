/*
 * Holds one shared scale of dp spacing steps, rising from 4 to 40.
 */
package com.lordavan.iqra

import androidx.compose.ui.unit.dp

/** One spacing scale. */
internal object Space {
    val xs = 4.dp; val sm = 8.dp; val md = 12.dp
    val lg = 16.dp; val xl = 20.dp; val xxl = 28.dp; val xxxl = 40.dp
}
