package com.stripe.core.bbpos.hardware

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper

/** Asks the reader for its battery and its info; the answers come back as callbacks. */
class BbposReaderInfoController(private val deviceController: DeviceControllerWrapper) {
    fun requestReaderBatteryInfo() = deviceController.getBatteryStatus()
    fun requestReaderInfo() = deviceController.getDeviceInfo()
}
