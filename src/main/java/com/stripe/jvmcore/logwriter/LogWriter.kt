package com.stripe.jvmcore.logwriter

import java.util.concurrent.ConcurrentLinkedQueue

/** Keeps written log lines, in order, until they are taken for upload. */
class LogWriter {
    /**
     * A lock-free queue lets writers and the flusher work from different threads.
     */
    private val lines = ConcurrentLinkedQueue<String>()

    fun write(line: String) {
        lines.add(line)
    }

    /** Removes and returns every line written so far. */
    fun take(): List<String> = generateSequence { lines.poll() }.toList()
}
