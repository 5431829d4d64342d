package com.stripe.jvmcore.device

/** The location the reader is active at, if any. */
interface ActiveLocationConfigRepository {
    fun getActiveLocationId(): String?
    fun setActiveLocationId(locationId: String?)
}

/** Keeps the active location in memory for the life of the process. */
class DefaultActiveLocationConfigRepository : ActiveLocationConfigRepository {
    /**
     * Volatile, so a value set on one thread is seen by reads on other threads.
     */
    @Volatile
    private var locationId: String? = null

    override fun getActiveLocationId(): String? = locationId

    override fun setActiveLocationId(locationId: String?) {
        // Null and blank ids are both stored as null.
        this.locationId = locationId?.takeIf { it.isNotBlank() }
    }
}
