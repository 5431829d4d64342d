package com.stripe.jvmcore.logging

import com.squareup.wire.Message
import com.stripe.proto.terminal.clientlogger.pub.message.health.HealthMetric
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Builds [HealthLogger]s: first the domain a logger's metrics belong to (and where it sits in a
 * [HealthMetric]), then the scope within that domain.
 */
@Singleton
class HealthLoggerBuilder @Inject constructor() {
    /**
     * domainClass only fixes D for the compiler; it is not stored.
     */
    inner class DomainedBuilder<D : Message<D, DB>, DB : Message.Builder<D, DB>>(
        domainClass: Class<D>,
        private val domainBuilderClass: Class<DB>,
        private val domainSetter: (HealthMetric.Builder, D) -> Unit
    ) {
        /**
         * scopeClass only fixes S; like domainClass, it is not kept.
         */
        inner class ScopedBuilder<S : Message<S, SB>, SB : Message.Builder<S, SB>>(
            scopeClass: Class<S>,
            private val scopeBuilderClass: Class<SB>,
            private val scopeSetter: (DB, S) -> Unit
        ) {
            /**
             * Each call makes a new logger, and the loggers share no state.
             */
            fun build(): HealthLogger<D, DB, S, SB> =
                HealthLogger(domainBuilderClass, domainSetter, scopeBuilderClass, scopeSetter)
        }
    }
}
