package com.stripe.core.device

/** Works out the client device type from the device's build values. */
class ClientDeviceTypeParser(private val buildValues: BuildValues) {
    /**
     * Anything matching neither check, including empty build values, is ANDROID_PHONE.
     */
    fun parse(): ClientDeviceType {
        val fingerprint = buildValues.fingerprint
        val model = buildValues.model
        return when {
            // Checked first, so an emulated build reports EMULATOR whatever its manufacturer.
            // These prefix and substring tests are case-sensitive.
            fingerprint.startsWith("generic") || fingerprint.startsWith("robolectric") ||
                model.contains("sdk_gphone") || model.contains("Emulator") -> ClientDeviceType.EMULATOR
            // Unlike the emulator tests, the manufacturer is compared ignoring case.
            buildValues.manufacturer.equals(SMART_READER_MANUFACTURER, ignoreCase = true) ->
                ClientDeviceType.SMART_READER
            else -> ClientDeviceType.ANDROID_PHONE
        }
    }

    private companion object {
        const val SMART_READER_MANUFACTURER = "BBPOS"
    }
}
