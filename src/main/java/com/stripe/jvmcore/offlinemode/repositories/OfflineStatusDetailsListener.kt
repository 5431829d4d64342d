package com.stripe.jvmcore.offlinemode.repositories

import com.stripe.proto.api.sdk.OnReaderUpdate.OfflineStats
import com.stripe.proto.api.sdk.OnReaderUpdate.OnOfflineStatusDetailsChanged.NetworkStatus

/** Keeps the reader's offline payment stats and network status as the reader reports them. */
fun interface OfflineStatusDetailsListener {
    /**
     * stats may be null; networkStatus is always given.
     */
    fun saveStats(stats: OfflineStats?, networkStatus: NetworkStatus)
}
