package com.lordavan.iqra

/**
 * Internal, so QuizRunner and its helpers in other files of this module can use it.
 */
internal enum class Phase { PLAYING, RESULT }
