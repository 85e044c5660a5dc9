package com.lordavan.iqra

import java.io.File

/** Starts stubs/chat_server.py on a free port and points AiClient at it. */
class ChatStub : AutoCloseable {
    private val process = ProcessBuilder("python3", File("stubs/chat_server.py").absolutePath, "0").start()
    val port = process.inputStream.bufferedReader().readLine().substringAfter("listening on ").trim().toInt()

    init { System.setProperty("iqra.ai.endpoint", "http://127.0.0.1:$port/api/chat") }

    override fun close() { process.destroy(); process.waitFor() }
}
