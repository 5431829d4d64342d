package com.stripe.jvmcore.logging.terminal.log

import com.stripe.jvmcore.loggingmodels.Trace
import java.util.UUID

/** Starts traces, each with its own id. */
class TraceManager {
    /**
     * A random UUID on each call, so two contexts share an id only by chance.
     */
    fun newContext(): Trace.Context = Trace.Context(UUID.randomUUID().toString())
}
