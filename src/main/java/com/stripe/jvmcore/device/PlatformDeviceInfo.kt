package com.stripe.jvmcore.device

import android.os.Build

/** What the platform says about the device. */
class PlatformDeviceInfo {
    /**
     * This is a getter, so Build.MODEL is read on every access.
     */
    val hardwareModel: String get() = Build.MODEL
}
