package com.stripe.jvmcore.logging

import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.proto.terminal.clientlogger.pub.message.health.HealthMetric
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.EventData
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the structured events and health metrics logged in this process, oldest first. */
class LogRecorder : StructuredEventLogger, (HealthMetric) -> Unit {
    val events: MutableList<EventData> = CopyOnWriteArrayList()
    val healthMetrics: MutableList<HealthMetric> = CopyOnWriteArrayList()

    override fun log(data: EventData, className: String) {
        LOGGER.d("event", "class" to className, "data" to data)
        events += data
    }

    override fun invoke(metric: HealthMetric) {
        LOGGER.d("health metric", "metric" to metric)
        healthMetrics += metric
    }

    private companion object {
        val LOGGER = Log.getLogger(LogRecorder::class.java)
    }
}
