package com.stripe.core.device

import android.os.Build

/** The device's build values, read when asked. */
class BuildValues {
    val manufacturer: String get() = Build.MANUFACTURER
    val model: String get() = Build.MODEL
    /**
     * Fingerprint and model drive the emulator check in ClientDeviceTypeParser; manufacturer
     * drives the smart reader check.
     */
    val fingerprint: String get() = Build.FINGERPRINT
}
