package com.stripe.jvmcore.device

import com.stripe.proto.model.common.DeviceInfo
import javax.inject.Inject

/** The device's description sent with each request: its id and the platform's hardware model. */
class DeviceInfoRepository @Inject constructor(private val platformDeviceInfo: PlatformDeviceInfo) {
    /**
     * Builds a new DeviceInfo on every call, reading the model from the platform each time.
     */
    fun getDeviceInfo(deviceUuid: String): DeviceInfo =
        DeviceInfo(device_uuid = deviceUuid, hardware_model = platformDeviceInfo.hardwareModel)
}
