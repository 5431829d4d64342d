package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.DeviceType

/** What the simulated readers are: their models, software version and battery level (0-100). */
internal class SimulatorConfigurationRepository {
    @Volatile
    var deviceTypes: List<DeviceType> = listOf(DeviceType.WISEPAD_3, DeviceType.STRIPE_M2)

    @Volatile
    var softwareVersion: String = "1.00.00"

    /**
     * Percent: 100 reports a battery level of 1.0, and 50 reports 0.5.
     */
    @Volatile
    var batteryLevel: Float = 100f
}
