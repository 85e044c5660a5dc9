package com.lordavan.iqra

// A question in a round, remembering which category and topic it came from.
data class RoundItem(val question: Question, val catId: String, val topicId: String)
