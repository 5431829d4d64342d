package com.stripe.stripeterminal.internal.common.makers

import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate

/**
 * Versions are compared as exact strings, so 1.0 against 1.0.0 still yields an update.
 */
object ReaderSoftwareUpdateMaker {
    /** The update to [targetVersion], or null when the reader already runs it. */
    @JvmStatic
    fun create(reader: Reader, targetVersion: String): ReaderSoftwareUpdate? =
        if (targetVersion == reader.softwareVersion) null
        else ReaderSoftwareUpdate(reader.deviceType, reader.softwareVersion, targetVersion)
}
