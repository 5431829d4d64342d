package com.stripe.jvmcore.dagger

import javax.inject.Scope

/** One instance per service component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceScoped
