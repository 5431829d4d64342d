package com.stripe.stripeterminal.internal.common.resourcerepository

import com.stripe.stripeterminal.external.models.Location
import java.util.concurrent.ConcurrentHashMap

/** The locations readers are registered at, by serial number. */
class ProxyResourceRepository {
    val readerLocations: MutableMap<String, Location> = ConcurrentHashMap()

    /**
     * Serials with no stored location are left out, and a repeated serial gives one entry.
     */
    fun locationsFor(serials: List<String>): Map<String, Location> =
        serials.mapNotNull { serial -> readerLocations[serial]?.let { serial to it } }.toMap()
}
