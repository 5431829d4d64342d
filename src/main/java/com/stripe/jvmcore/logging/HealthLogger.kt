package com.stripe.jvmcore.logging

import com.squareup.wire.Message
import com.stripe.jvmcore.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.HealthMetric
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter

/**
 * Logs health metrics of one domain and scope. Each metric is built inside out: the counter is put
 * in the scope by the caller's setter, the scope in the domain, the domain in a [HealthMetric],
 * which goes to the platform log.
 */
class HealthLogger<D : Message<D, DB>, DB : Message.Builder<D, DB>, S : Message<S, SB>, SB : Message.Builder<S, SB>>
internal constructor(
    private val domainBuilderClass: Class<DB>,
    private val domainSetter: (HealthMetric.Builder, D) -> Unit,
    private val scopeBuilderClass: Class<SB>,
    private val scopeSetter: (DB, S) -> Unit
) {
    /** Counts one occurrence with its [outcome] and [attributes]. */
    fun incrementCounter(
        outcome: Outcome = Outcome.Ok,
        attributes: Map<String, String> = emptyMap(),
        builderSetter: (SB, Counter) -> Unit
    ) {
        // Each call counts exactly one. The outcome is sent as its enum name, e.g. "Ok", so
        // renaming a value changes the logged metric.
        val counter = Counter(count = 1, outcome = outcome.name, attributes = attributes)
        // The builders are made by reflection. Each builder class therefore needs a reachable
        // no-argument constructor, or newInstance throws.
        val scope = scopeBuilderClass.getDeclaredConstructor().newInstance().also { builderSetter(it, counter) }.build()
        val domain = domainBuilderClass.getDeclaredConstructor().newInstance().also { scopeSetter(it, scope) }.build()
        val metric = HealthMetric.Builder().also { domainSetter(it, domain) }.build()
        // The order is inside out because each part has to be built before it can be set in its
        // parent.
        android.util.Log.i(TAG, metric.toString())
    }

    private companion object {
        const val TAG = "HealthLogger"
    }
}
