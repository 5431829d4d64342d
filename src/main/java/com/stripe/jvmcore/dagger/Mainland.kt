package com.stripe.jvmcore.dagger

import javax.inject.Qualifier

/**
 * Qualifies the payments API's main region (its base URL).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Mainland
