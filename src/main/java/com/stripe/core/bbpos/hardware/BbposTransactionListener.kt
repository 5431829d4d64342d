package com.stripe.core.bbpos.hardware

import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.emv.CombinedKernelInterface
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.hardware.magstripe.MagstripeTransactionListener
import dagger.Lazy
import javax.inject.Provider

/** The reader's callbacks during a transaction. */
class BbposTransactionListener(
    val readerController: Lazy<BbposReaderController>,
    val magstripeListener: MagstripeTransactionListener,
    val kernelInterface: CombinedKernelInterface,
    configurationListener: ConfigurationListener,
    readerStatusListener: ReaderStatusListener,
    val connectedReaderProvider: Provider<Reader>,
    bbposReaderInfoFactory: BbposReaderInfoFactory,
    discoveryFilter: BbposBluetoothDiscoveryFilter,
    debugLogsShouldBeSentToSplunk: Provider<Boolean>,
) : BbposControllerListener(readerStatusListener, configurationListener, bbposReaderInfoFactory, discoveryFilter, debugLogsShouldBeSentToSplunk)
