/*
 * Declares how one offline payment-intent request is forwarded to an endpoint and returned as a
 * typed REST response. Implementations also take auth-token callbacks through AuthTokenListener.
 */
package com.stripe.offlinemode.forwarding

import com.stripe.jvmcore.loggingmodels.Trace
import com.stripe.jvmcore.restclient.RestResponse
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import com.stripe.proto.model.rest.ErrorWrapper
import com.stripe.proto.model.rest.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException
import kotlin.Pair

interface OfflinePaymentService : AuthTokenListener {
    /**
     * Makes TerminalException a declared checked exception for Java callers.
     */
    @Throws(TerminalException::class)
    suspend fun forward(
        endpoint: String,
        body: List<Pair<String, String>>,
        headers: Map<String, String>,
        type: OfflinePaymentIntentRequest.PaymentIntentRequestType,
        traceContext: Trace.Context?
    ): RestResponse<PaymentIntent, ErrorWrapper>
}
