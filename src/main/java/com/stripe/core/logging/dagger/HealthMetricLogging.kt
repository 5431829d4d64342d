package com.stripe.core.logging.dagger

import javax.inject.Qualifier

/** Qualifies the uncaught-exception handler that counts crashes as health metrics. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class HealthMetricLogging
