package com.stripe.core.hardware.updates

/** Reads the reader's settings so the update check can compare them with the wanted ones. */
class ReaderConfigurationUpdateController {
    /** The last read asked for: all settings, secret fields, cache invalidated. */
    var lastRead: Triple<Boolean, Boolean, Boolean>? = null
        private set

    /**
     * Each call replaces the previous record. lastRead stays null until the first call.
     */
    fun readSettings(updateAllSettings: Boolean, updateSecretFields: Boolean, invalidateCache: Boolean) {
        lastRead = Triple(updateAllSettings, updateSecretFields, invalidateCache)
    }
}
