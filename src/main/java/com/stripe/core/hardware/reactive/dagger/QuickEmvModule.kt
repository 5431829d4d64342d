package com.stripe.core.hardware.reactive.dagger

import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.emv.EmvTransactionListener
import com.stripe.core.hardware.emv.KernelAuthNoResponseDelegate
import com.stripe.core.hardware.emv.KernelAuthResponseDelegate
import com.stripe.core.hardware.emv.KernelAutomator
import com.stripe.core.hardware.emv.KernelController
import com.stripe.core.hardware.emv.KernelInterface
import dagger.Module
import dagger.Provides
import javax.inject.Provider

/** The quick-chip kernels: one answers auth requests itself, one waits for an auth response. */
@Module
internal class QuickEmvModule {
    /**
     * Unscoped, so each injection gets its own automator. Auth requests go to the no-response
     * delegate, and this kernel never waits for an auth response.
     */
    @Provides
    fun provideQuickKernelAutomator(
        kernelController: KernelController,
        transactionListener: EmvTransactionListener,
        connectedReaderProvider: Provider<Reader>,
        kernelAuthDelegate: KernelAuthNoResponseDelegate,
    ): KernelInterface = KernelAutomator(kernelController, transactionListener, connectedReaderProvider, kernelAuthDelegate)

    /**
     * Differs from the binding above only in the auth delegate. The reader comes through a
     * Provider, so the automator looks up the connected reader when it needs it rather than at
     * construction.
     */
    @Provides
    fun provideQuickWithAuthResponseKernelAutomator(
        kernelController: KernelController,
        transactionListener: EmvTransactionListener,
        connectedReaderProvider: Provider<Reader>,
        kernelAuthResponseDelegate: KernelAuthResponseDelegate,
    ): KernelInterface =
        KernelAutomator(kernelController, transactionListener, connectedReaderProvider, kernelAuthResponseDelegate)
}
