package com.stripe.stripeterminal.internal.common.makers

import com.stripe.stripeterminal.external.models.DeviceType

/**
 * When two types both have a prefix that matches the serial, the type declared first wins.
 */
object DeviceTypeMaker {
    /** The model whose serial prefix the serial starts with; UNKNOWN for none or no serial. */
    @JvmStatic
    fun fromSerial(serial: String?): DeviceType =
        DeviceType.values().firstOrNull { type -> type.serialPrefixes.any { serial?.startsWith(it) == true } }
            ?: DeviceType.UNKNOWN
}
