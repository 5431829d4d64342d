package com.stripe.stripeterminal.external.models

import com.stripe.jvmcore.hardware.status.ReaderInfo

/** The reader's battery: its level from 0 to 1 and whether it is charging. */
data class ReaderBatteryInfo(val batteryLevel: Float, val isCharging: Boolean) {
    /**
     * The reader reports percent, so 85 becomes 0.85. A missing charging flag counts as not
     * charging.
     */
    companion object {
        /** Null when the reader did not report its battery level. */
        @JvmStatic
        fun fromReaderInfo(info: ReaderInfo): ReaderBatteryInfo? =
            info.batteryLevel?.let { ReaderBatteryInfo(it / 100f, info.isCharging == true) }
    }
}
