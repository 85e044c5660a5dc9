package com.lordavan.iqra

/**
 * Being private at top level, this is visible only inside this file.
 */
private enum class Phase { PLAYING, RESULT }
