package com.stripe.core.bbpos.hardware.dagger

import com.stripe.core.bbpos.hardware.BbposPaymentCollectionListener
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory
import com.stripe.core.bbpos.hardware.CardRemovalChecker
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.paymentcollection.ManualEntryEventReceiver
import com.stripe.core.hardware.paymentcollection.PaymentEventReceiver
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Provider

/**
 * The two event receivers stay Lazy, so neither is created until the listener first calls get().
 */
@Module
object BbposPCListenerProviderModule {
    /**
     * Arguments are passed in constructor order. Several share a type (the two Lazy receivers, the
     * two Providers), so swapping them would still compile.
     */
    @Provides
    fun provideBbposPaymentCollectionListener(
        paymentEventReceiver: Lazy<PaymentEventReceiver>,
        manualEntryEventReceiver: Lazy<ManualEntryEventReceiver>,
        configurationListener: ConfigurationListener,
        readerStatusListener: ReaderStatusListener,
        healthLoggerBuilder: HealthLoggerBuilder,
        bbposReaderInfoFactory: BbposReaderInfoFactory,
        discoveryFilter: BbposBluetoothDiscoveryFilter,
        cardRemovalChecker: CardRemovalChecker,
        connectedReaderProvider: Provider<Reader>,
        debugLogsShouldBeSentToSplunkProvider: Provider<Boolean>,
    ) = BbposPaymentCollectionListener(
        paymentEventReceiver, manualEntryEventReceiver, configurationListener, readerStatusListener,
        healthLoggerBuilder, bbposReaderInfoFactory, discoveryFilter, cardRemovalChecker,
        connectedReaderProvider, debugLogsShouldBeSentToSplunkProvider,
    )
}
