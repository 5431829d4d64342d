/*
 * Counts crashes from uncaught exceptions as a health metric. A logger tied to the application
 * domain and error scope is built once, when the handler is constructed. Each uncaught throwable
 * that the filter does not flag as noisy increments its crash counter with three attributes.
 * isNoisy comes through delegation to the injected NoisyExceptionFilter.
 */
package com.stripe.core.logging

import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.application.ApplicationDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.application.ErrorScope

/**
 * Increments the crash counter of the error scope with the type, classname, and cause of the throwable.
 * Noisy exceptions are not logged.
 */
class HealthMetricLoggingUncaughtExceptionHandler(
    healthLoggerBuilder: HealthLoggerBuilder,
    filter: NoisyExceptionFilter
) : Thread.UncaughtExceptionHandler, NoisyExceptionFilter by filter {
    /**
     * The setters tell the builder where to nest values: the ErrorScope goes under error and the
     * ApplicationDomain goes under application.
     */
    private val healthLogger = healthLoggerBuilder
        .DomainedBuilder(
            domainClass = ApplicationDomain::class.java,
            domainBuilderClass = ApplicationDomain.Builder::class.java,
            domainSetter = { builder, value ->
                builder.application = value
            }
        )
        .ScopedBuilder(
            scopeClass = ErrorScope::class.java,
            scopeBuilderClass = ErrorScope.Builder::class.java,
            scopeSetter = { builder, value ->
                builder.error = value
            }
        )
        .build()

    /**
     * Only records the metric; nothing is rethrown or forwarded from here.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (!e.isNoisy()) {
            // type is the runtime class name, classname is the class of the top stack frame (empty
            // if the trace is empty), and cause is the cause's class name or none. For example, an
            // IllegalStateException with no cause thrown in Foo gives
            // java.lang.IllegalStateException, Foo and none.
            healthLogger.incrementCounter(
                attributes = mapOf(
                    "type" to e::class.java.name,
                    "classname" to e.stackTrace.getOrNull(0)?.className.orEmpty(),
                    "cause" to (e.cause?.javaClass?.name ?: "none")
                ),
                builderSetter = { b, event -> b.crash = event }
            )
        }
    }
}
