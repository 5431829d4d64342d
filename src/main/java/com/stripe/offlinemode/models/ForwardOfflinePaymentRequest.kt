/*
 * Bundles one queued offline payment-intent request with the reader, connection and location it
 * was captured under, plus the hasMoreRelatedRequests and hasMore flags.
 */
package com.stripe.offlinemode.models

import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.proto.model.offline_mode.OfflineLocation
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import com.stripe.proto.model.offline_mode.OfflineReader

internal data class ForwardOfflinePaymentRequest(
    val offlineReader: OfflineReader,
    val offlineConnection: OfflineConnection,
    val offlineLocation: OfflineLocation,
    val offlinePaymentIntentRequest: OfflinePaymentIntentRequest,
    val hasMoreRelatedRequests: Boolean,
    val hasMore: Boolean
)
