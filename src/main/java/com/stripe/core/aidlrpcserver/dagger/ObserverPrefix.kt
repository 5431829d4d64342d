package com.stripe.core.aidlrpcserver.dagger

import javax.inject.Qualifier

/** The prefix of the request identifiers that the server's observer logs. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ObserverPrefix
