package com.stripe.jvmcore.logging

import com.squareup.wire.Message
import com.stripe.jvmcore.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.HealthMetric
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter

/**
 * Files counters under one health domain [D] and one of its scopes [S]: each increment becomes a
 * [HealthMetric] handed to the builder's sink.
 */
class HealthLogger<D : Message<D, DB>, DB : Message.Builder<D, DB>, S : Message<S, SB>, SB : Message.Builder<S, SB>>(
    private val sink: (HealthMetric) -> Unit,
    private val domainBuilderClass: Class<DB>,
    private val domainSetter: (HealthMetric.Builder, D) -> Unit,
    private val scopeBuilderClass: Class<SB>,
    private val scopeSetter: (DB, S) -> Unit,
) {
    fun incrementCounter(
        outcome: Outcome? = null,
        metricAttributes: Map<String, String> = emptyMap(),
        builderSetter: (SB, Counter) -> Unit,
    ) {
        val counter = Counter(count = 1, outcome = outcome?.value.orEmpty(), attributes = metricAttributes)
        val scope = scopeBuilderClass.getDeclaredConstructor().newInstance().also { builderSetter(it, counter) }.build()
        val domain = domainBuilderClass.getDeclaredConstructor().newInstance().also { scopeSetter(it, scope) }.build()
        sink(HealthMetric.Builder().also { domainSetter(it, domain) }.build())
    }
}
