package com.stripe.jvmcore.logging

import com.squareup.wire.Message
import com.stripe.proto.terminal.clientlogger.pub.message.health.HealthMetric

/** Builds [HealthLogger]s for a domain and a scope; every metric they log goes to [sink]. */
class HealthLoggerBuilder(private val sink: (HealthMetric) -> Unit) {
    inner class DomainedBuilder<D : Message<D, DB>, DB : Message.Builder<D, DB>>(
        domainClass: Class<D>,
        private val domainBuilderClass: Class<DB>,
        private val domainSetter: (HealthMetric.Builder, D) -> Unit,
    ) {
        inner class ScopedBuilder<S : Message<S, SB>, SB : Message.Builder<S, SB>>(
            scopeClass: Class<S>,
            private val scopeBuilderClass: Class<SB>,
            private val scopeSetter: (DB, S) -> Unit,
        ) {
            fun build(): HealthLogger<D, DB, S, SB> =
                HealthLogger(sink, domainBuilderClass, domainSetter, scopeBuilderClass, scopeSetter)
        }
    }
}
