package com.stripe.core.bbpos.hardware.dagger

import com.stripe.core.bbpos.hardware.BbposManagementListener
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory
import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.core.hardware.management.SignedDataListener
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.jvmcore.logging.StructuredEventLogger
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos.BbposDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.bbpos.BbposSdkScope
import dagger.Module
import dagger.Provides
import javax.inject.Provider

/**
 * The health logger is narrowed to BbposDomain and BbposSdkScope, with builder.bbpos and
 * builder.bbpos_sdk set from them, so the listener's health events are filed under those fields.
 * The result is bound only as DeviceListenerWrapper.
 */
@Module
object BbposManagementModule {
    /** The management listener counts the SDK's serial-port events under the card reader's domain. */
    @Provides
    fun provideManagementListener(
        readerStatusListener: ReaderStatusListener,
        configurationListener: ConfigurationListener,
        signedDataListener: SignedDataListener,
        bbposReaderInfoFactory: BbposReaderInfoFactory,
        discoveryFilter: BbposBluetoothDiscoveryFilter,
        healthLoggerBuilder: HealthLoggerBuilder,
        structuredEventLogger: StructuredEventLogger,
        debugLogsShouldBeSentToSplunk: Provider<Boolean>,
    ): DeviceListenerWrapper = BbposManagementListener(
        signedDataListener,
        healthLoggerBuilder
            .DomainedBuilder(BbposDomain::class.java, BbposDomain.Builder::class.java) { builder, value -> builder.bbpos = value }
            .ScopedBuilder(BbposSdkScope::class.java, BbposSdkScope.Builder::class.java) { builder, value -> builder.bbpos_sdk = value }
            .build(),
        structuredEventLogger,
        readerStatusListener,
        configurationListener,
        bbposReaderInfoFactory,
        discoveryFilter,
        debugLogsShouldBeSentToSplunk,
    )
}
