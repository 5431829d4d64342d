package com.stripe.tracing

import com.stripe.jvmcore.logging.terminal.log.Log

/** Traces the request running on the current thread: its name, its time and how it ended. */
object RequestTracer {
    private val logger = Log.getLogger(RequestTracer::class.java)
    /**
     * State is kept per thread, so a request must end on the thread that started it. A second
     * start replaces the first.
     */
    private val current = ThreadLocal<Pair<String, Long>>()

    fun startRequest(name: String) = current.set(name to System.nanoTime())

    fun endRequest() = end(null)

    fun endRequest(error: Throwable) = end(error)

    private fun end(error: Throwable?) {
        // If nothing was started, this does nothing.
        val (name, start) = current.get() ?: return
        current.remove()
        logger.i("request $name ${if (error == null) "succeeded" else "failed"}",
            "ms" to (System.nanoTime() - start) / 1_000_000, "error" to error)
    }
}
