package com.stripe.core.bbpos.hardware

import com.stripe.jvmcore.hardware.status.ReaderInfo

/** Makes reader info from what the reader reports; a missing or unreadable value stays null. */
class BbposReaderInfoFactory {
    /**
     * toBooleanStrictOrNull accepts only "true" or "false"; "TRUE" or "1" give null. A
     * batteryLevel of "85" gives 85.0f.
     */
    fun create(data: Map<String, String?>) = ReaderInfo(
        serial = data["serialNumber"],
        softwareVersion = data["firmwareVersion"],
        batteryLevel = data["batteryLevel"]?.toFloatOrNull(),
        isCharging = data["isCharging"]?.toBooleanStrictOrNull(),
    )
}
