package com.stripe.jvmcore.logging

import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.EventData
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.Metadata
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Logs structured events: each one goes to the platform log with its metadata (level and the class
 * that logged it), at the priority of its level.
 */
@Singleton
class StructuredEventLogger @Inject constructor() {
    fun log(data: EventData, className: String, level: Metadata.Level = Metadata.Level.INFO) {
        val metadata = Metadata(level = level, class_name = className)
        // Any level other than DEBUG, WARN and ERROR, including any added later, logs at INFO.
        val priority = when (level) {
            Metadata.Level.DEBUG -> android.util.Log.DEBUG
            Metadata.Level.WARN -> android.util.Log.WARN
            Metadata.Level.ERROR -> android.util.Log.ERROR
            else -> android.util.Log.INFO
        }
        // The metadata and the event go on one line, metadata first.
        android.util.Log.println(priority, TAG, "$metadata $data")
    }

    private companion object {
        const val TAG = "StructuredEventLogger"
    }
}
