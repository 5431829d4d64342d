/*
 * Dagger qualifier annotation that separates one injected binding from others of the same type.
 */
package com.stripe.core.featureflag.dagger

import javax.inject.Qualifier

@Qualifier
annotation class ConnectAndCollectEnabledForMPos
