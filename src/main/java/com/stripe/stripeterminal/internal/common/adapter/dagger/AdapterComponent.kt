package com.stripe.stripeterminal.internal.common.adapter.dagger

import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapter
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapterLegacy
import com.stripe.stripeterminal.internal.common.adapter.SimulatedBluetoothAdapter
import com.stripe.stripeterminal.internal.common.adapter.SimulatedUsbAdapter
import com.stripe.stripeterminal.internal.common.resourcerepository.ProxyResourceRepository
import javax.inject.Singleton

/** The reader adapters, over the card-reader graph. */
@Singleton
internal interface AdapterComponent {
    /**
     * Both USB adapters come from one component and share its single connection manager,
     * transaction manager and resource repository.
     */
    fun legacyUsbAdapter(): BbposUsbAdapterLegacy
    fun usbAdapter(): BbposUsbAdapter
    fun simulatedBluetoothAdapter(): SimulatedBluetoothAdapter
    fun simulatedUsbAdapter(): SimulatedUsbAdapter
    fun resourceRepository(): ProxyResourceRepository
}
