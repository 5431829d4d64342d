package com.stripe.core.logging.dagger

import javax.inject.Qualifier

/** Qualifies the uncaught-exception handler that logs crashes as events. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EventLogging
