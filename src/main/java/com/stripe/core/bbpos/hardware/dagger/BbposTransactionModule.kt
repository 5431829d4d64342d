package com.stripe.core.bbpos.hardware.dagger

import com.stripe.core.bbpos.hardware.BbposReaderController
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory
import com.stripe.core.bbpos.hardware.BbposTransactionListener
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.emv.CombinedKernelInterface
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.hardware.magstripe.MagstripeTransactionListener
import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
object BbposTransactionModule {
    /**
     * The reader controller is taken as Lazy, so it is not built until the listener first asks for
     * it; the reader and the final Boolean are Providers, read again on each get().
     */
    @Provides
    @JvmName("provideBbposTransactionListener\$hardware_release")
    internal fun provideBbposTransactionListener(
        readerController: Lazy<BbposReaderController>,
        magstripeListener: MagstripeTransactionListener,
        kernelInterface: CombinedKernelInterface,
        configurationListener: ConfigurationListener,
        readerStatusListener: ReaderStatusListener,
        connectedReaderProvider: Provider<Reader>,
        bbposReaderInfoFactory: BbposReaderInfoFactory,
        discoveryFilter: BbposBluetoothDiscoveryFilter,
        debugLogsShouldBeSentToSplunkProvider: Provider<Boolean>,
    ) = BbposTransactionListener(
        readerController, magstripeListener, kernelInterface, configurationListener, readerStatusListener,
        connectedReaderProvider, bbposReaderInfoFactory, discoveryFilter, debugLogsShouldBeSentToSplunkProvider,
    )
}
