package com.stripe.jvmcore.dagger

import javax.inject.Qualifier

/**
 * Qualifies the application's [android.content.Context].
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForApplication
