package com.stripe.jvmcore.loggingmodels

/** One timed operation and how it ended, within the trace its [context] names. */
data class Trace(val name: String, val context: Context, val startMs: Long, val endMs: Long, val result: String) {
    data class Context(val traceId: String)
}

/** Logs finished traces; until logging is initialized they are dropped. */
class TraceLogger {
    /**
     * Volatile so that a sink set on one thread is seen by callers on other threads.
     */
    @Volatile
    var sink: ((Trace) -> Unit)? = null

    fun log(trace: Trace) {
        sink?.invoke(trace)
    }
}

/** Logs named measurements. */
class MetricLogger
