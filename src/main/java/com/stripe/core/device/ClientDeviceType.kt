package com.stripe.core.device

/** The kind of device this client runs on. */
enum class ClientDeviceType {
    SMART_READER,
    ANDROID_PHONE,
    /**
     * Chosen ahead of SMART_READER whenever the build looks emulated.
     */
    EMULATOR
}
