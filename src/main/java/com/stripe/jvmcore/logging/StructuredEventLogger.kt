package com.stripe.jvmcore.logging

import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.EventData

/** Logs structured events, each tagged with the class that logged it. */
interface StructuredEventLogger {
    fun log(data: EventData, className: String)
}
