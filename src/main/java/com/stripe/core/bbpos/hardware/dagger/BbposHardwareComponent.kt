package com.stripe.core.bbpos.hardware.dagger

import com.stripe.core.bbpos.hardware.BbposReaderController
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.hardware.emv.KernelInterface
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener
import com.stripe.core.hardware.reactive.management.ReactiveReaderManagementListener
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener
import com.stripe.core.bbpos.hardware.BbposPaymentCollectionListener
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory
import com.stripe.core.bbpos.hardware.BbposReaderUpdateController
import com.stripe.core.bbpos.hardware.BbposTransactionListener
import com.stripe.core.bbpos.hardware.DeviceListenerRegistry
import com.stripe.core.bbpos.hardware.discovery.DefaultBluetoothDiscoveryController
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener
import com.stripe.core.hardware.reactive.magstripe.ReactiveMagstripeTransactionListener
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import javax.inject.Singleton

/** The card reader, its SDK, its kernels and the listeners of their callbacks. */
@Singleton
interface BbposHardwareComponent {
    /**
     * quickKernel and quickWithAuthResponseKernel share the KernelInterface type and are told
     * apart only by accessor name.
     */
    fun readerController(): BbposReaderController
    fun readerInfoFactory(): BbposReaderInfoFactory
    /**
     * The SDK's only listener. Listeners get SDK callbacks only by registering here.
     */
    fun deviceListenerRegistry(): DeviceListenerRegistry
    fun configurationListener(): ReactiveConfigurationListener
    fun updateListener(): ReactiveReaderUpdateListener
    fun magstripeListener(): ReactiveMagstripeTransactionListener
    /**
     * Building it registers it with the registry, which wires up the target-version callbacks.
     */
    fun readerUpdateController(): BbposReaderUpdateController
    fun discoveryController(): DefaultBluetoothDiscoveryController
    fun transactionListener(): BbposTransactionListener
    fun paymentCollectionListener(): BbposPaymentCollectionListener
    fun healthLoggerBuilder(): HealthLoggerBuilder
    fun deviceController(): DeviceControllerWrapper
    fun readerStatusListener(): ReactiveReaderStatusListener
    fun readerManagementListener(): ReactiveReaderManagementListener
    fun emvTransactionListener(): ReactiveEmvTransactionListener
    /** The quick-chip kernel that answers auth requests itself. */
    fun quickKernel(): KernelInterface
    /** The kernel that waits for the auth response; the reader controller drives this one. */
    fun quickWithAuthResponseKernel(): KernelInterface
}
