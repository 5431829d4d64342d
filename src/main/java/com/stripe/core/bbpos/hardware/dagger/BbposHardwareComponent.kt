package com.stripe.core.bbpos.hardware.dagger

import com.stripe.core.bbpos.hardware.BbposReaderController
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.bbpos.hardware.discovery.DefaultBluetoothDiscoveryController
import com.stripe.core.hardware.emv.KernelInterface
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener
import com.stripe.core.hardware.reactive.management.ReactiveReaderManagementListener
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener
import javax.inject.Singleton

/** The card reader, its SDK, its kernels and the listeners of their callbacks. */
@Singleton
interface BbposHardwareComponent {
    fun readerController(): BbposReaderController
    fun deviceController(): DeviceControllerWrapper
    fun readerStatusListener(): ReactiveReaderStatusListener
    fun discoveryController(): DefaultBluetoothDiscoveryController
    fun readerManagementListener(): ReactiveReaderManagementListener
    fun emvTransactionListener(): ReactiveEmvTransactionListener
    /** The quick-chip kernel that answers auth requests itself. */
    fun quickKernel(): KernelInterface
    /** The kernel that waits for the auth response; the reader controller drives this one. */
    fun quickWithAuthResponseKernel(): KernelInterface
}
