package com.stripe.core.readerupdate

/** Installs the reader's pending update; one install runs at a time. */
class UpdateInstaller {
    var installing: UpdateSummary? = null
        private set

    /**
     * A new install replaces the one held. cancel sets it back to null.
     */
    fun install(summary: UpdateSummary) {
        installing = summary
    }

    fun cancel() {
        installing = null
    }
}
