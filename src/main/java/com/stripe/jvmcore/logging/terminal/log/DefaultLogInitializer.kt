package com.stripe.jvmcore.logging.terminal.log

import com.google.gson.Gson
import com.stripe.jvmcore.loggingmodels.MetricLogger
import com.stripe.jvmcore.loggingmodels.Trace
import com.stripe.jvmcore.loggingmodels.TraceLogger
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.jvmcore.time.Clock

/**
 * Sets logging up: from [initialize] on, traces are written to the log as JSON lines, the first of
 * them the trace of the set-up itself.
 */
class DefaultLogInitializer(
    private val traceManager: TraceManager,
    private val traceLogger: TraceLogger,
    @Suppress("UNUSED_PARAMETER") metricLogger: MetricLogger,
    private val clock: Clock,
    private val gson: Gson,
    private val logWriter: LogWriter
) {
    fun initialize() {
        val start = clock.currentTimeMillis()
        // The sink must be set before the log_init trace is logged; traces logged before this were
        // dropped. Each trace is written as {"trace": ...}.
        traceLogger.sink = { logWriter.write(gson.toJson(mapOf("trace" to it))) }
        // start is read before the sink is set, so the trace also covers that step.
        traceLogger.log(Trace("log_init", traceManager.newContext(), start, clock.currentTimeMillis(), "ok"))
    }
}
