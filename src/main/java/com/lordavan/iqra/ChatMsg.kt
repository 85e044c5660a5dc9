package com.lordavan.iqra

/** One turn in the chat conversation. */
data class ChatMsg(val role: String, val content: String)
