package com.lordavan.iqra

/** Best result for a topic. */
data class TopicBest(val score: Int, val correct: Int, val total: Int)
