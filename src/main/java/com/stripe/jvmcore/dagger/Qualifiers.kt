package com.stripe.jvmcore.dagger

import javax.inject.Qualifier

/** Qualifies the dispatcher for blocking IO work. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IO

/** Qualifies what serves calls made over AIDL. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Aidl
