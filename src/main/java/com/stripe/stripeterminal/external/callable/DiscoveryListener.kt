package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.Reader

/** Told each time the list of discovered readers changes. */
fun interface DiscoveryListener {
    /**
     * readers is never null; finding no readers comes as an empty list.
     */
    fun onUpdateDiscoveredReaders(readers: List<Reader>)
}
