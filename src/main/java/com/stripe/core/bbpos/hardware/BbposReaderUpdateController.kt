package com.stripe.core.bbpos.hardware

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener
import com.stripe.core.hardware.updates.ReaderUpdateController

/** Asks the reader for its target version and hands the answer to the update listener. */
class BbposReaderUpdateController(
    private val deviceController: DeviceControllerWrapper,
    registry: DeviceListenerRegistry,
    private val updateListener: ReactiveReaderUpdateListener,
) : ReaderUpdateController, DeviceListenerWrapper {
    /**
     * Registers itself when it is built, so the target-version callback reaches it with no other
     * wiring.
     */
    init {
        registry.register(this)
    }

    override fun checkForUpdates() = deviceController.getTargetVersion()

    /**
     * A null version is passed on unchanged.
     */
    override fun onReturnTargetVersion(version: String?) = updateListener.handleTargetVersion(version)
}
