package com.stripe.core.bbpos.hardware

import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.paymentcollection.ManualEntryEventReceiver
import com.stripe.core.hardware.paymentcollection.PaymentEventReceiver
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import dagger.Lazy
import javax.inject.Provider

/** The reader's callbacks during payment collection. */
class BbposPaymentCollectionListener(
    val paymentEventReceiver: Lazy<PaymentEventReceiver>,
    val manualEntryEventReceiver: Lazy<ManualEntryEventReceiver>,
    configurationListener: ConfigurationListener,
    readerStatusListener: ReaderStatusListener,
    val healthLoggerBuilder: HealthLoggerBuilder,
    bbposReaderInfoFactory: BbposReaderInfoFactory,
    discoveryFilter: BbposBluetoothDiscoveryFilter,
    val cardRemovalChecker: CardRemovalChecker,
    val connectedReaderProvider: Provider<Reader>,
    debugLogsShouldBeSentToSplunk: Provider<Boolean>,
) : BbposControllerListener(readerStatusListener, configurationListener, bbposReaderInfoFactory, discoveryFilter, debugLogsShouldBeSentToSplunk)
