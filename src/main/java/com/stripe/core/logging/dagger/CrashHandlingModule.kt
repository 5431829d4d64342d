/*
 * Dagger module that supplies two uncaught-exception handlers, told apart by the EventLogging and
 * HealthMetricLogging qualifiers, plus the Android noisy-exception filter that the health-metric
 * handler receives.
 */
package com.stripe.core.logging.dagger

import com.stripe.core.logging.EventLoggingUncaughtExceptionHandler
import com.stripe.core.logging.HealthMetricLoggingUncaughtExceptionHandler
import com.stripe.core.logging.NoisyExceptionFilter
import com.stripe.core.logging.NoisyExceptionFilterAndroidImpl
import com.stripe.jvmcore.logging.EventLogger
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import dagger.Module
import dagger.Provides

@Module
object CrashHandlingModule {
    /**
     * The qualifier is needed because both handler providers return
     * Thread.UncaughtExceptionHandler; without it Dagger reports a duplicate binding.
     */
    @Provides
    @EventLogging
    fun provideEventLoggingUncaughtExceptionHandler(
        eventLogger: EventLogger
    ): Thread.UncaughtExceptionHandler = EventLoggingUncaughtExceptionHandler(eventLogger)

    @Provides
    @HealthMetricLogging
    fun provideHealthMetricLoggingUncaughtExceptionHandler(
        healthLoggerBuilder: HealthLoggerBuilder,
        noisyExceptionFilter: NoisyExceptionFilter
    ): Thread.UncaughtExceptionHandler = HealthMetricLoggingUncaughtExceptionHandler(
        healthLoggerBuilder = healthLoggerBuilder,
        filter = noisyExceptionFilter
    )

    /**
     * Unscoped, so each injection gets a new filter instance; the filter holds no state between
     * calls.
     */
    @Provides
    fun provideNoisyExceptionFilter(): NoisyExceptionFilter = NoisyExceptionFilterAndroidImpl()
}
