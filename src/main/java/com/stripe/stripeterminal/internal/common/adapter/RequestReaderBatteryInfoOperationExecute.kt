package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.ReaderBatteryInfo
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

// This is what actually runs when the operation is being executed
@Suppress("ForbiddenVoid")
internal suspend fun BbposAdapterLegacy.RequestReaderBatteryInfoOperation.runRequestReaderBatteryInfo(adapter: BbposAdapterLegacy) {
    // The producer runs only once the flow is collected, so no battery request is sent before the
    // call below.
    val flow = callbackFlow<ReaderBatteryInfo> { readerBatteryInfo(adapter) }

    // Takes the first reading and then cancels the flow, which disposes the reader subscriptions.
    set(flow.first())
}
