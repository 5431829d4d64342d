package com.stripe.jvmcore.logging.terminal.log

import com.stripe.jvmcore.logwriter.LogWriter
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/** Uploads the written log lines every [delayMs] on [executor], from when it is built, and on [flush]. */
class LogFlusher @Inject constructor(
    delayMs: Long,
    private val logUploader: LogUploader,
    private val logWriter: LogWriter,
    executor: ScheduledExecutorService
) {
    init {
        // The first flush comes delayMs after construction, and each later one delayMs after the
        // previous one ends.
        executor.scheduleWithFixedDelay({ flush() }, delayMs, delayMs, TimeUnit.MILLISECONDS)
    }

    /** Uploads what was written and returns how many lines went; lines that failed to go are kept. */
    @Synchronized
    fun flush(): Int {
        val lines = logWriter.take()
        if (lines.isEmpty()) return 0
        // An upload that throws counts as a failed upload.
        if (runCatching { logUploader.upload(lines) }.getOrDefault(false)) return lines.size
        // Failed lines go back at the end of the queue, after any lines written in the meantime,
        // so their order shifts.
        lines.forEach(logWriter::write)
        return 0
    }
}
