package com.stripe.stripeterminal.internal.common.adapter.dagger

import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.ConnectivityDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.UsbScope
import dagger.Module
import dagger.Provides

/**
 * The two lambdas set builder.connectivity and builder.usb, which places each counter under the
 * connectivity domain and the USB scope.
 */
@Module
object AdapterModule {
    /** USB connectivity counters, under the connectivity domain. */
    @Provides
    @JvmStatic
    fun provideConnectivityHealthLogger(
        healthLoggerBuilder: HealthLoggerBuilder,
    ): HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, UsbScope, UsbScope.Builder> = healthLoggerBuilder
        .DomainedBuilder(ConnectivityDomain::class.java, ConnectivityDomain.Builder::class.java) { builder, value -> builder.connectivity = value }
        .ScopedBuilder(UsbScope::class.java, UsbScope.Builder::class.java) { builder, value -> builder.usb = value }
        .build()
}
