/*
 * Gives the outcome of forwarding one request as one of three cases: a PaymentIntent, a
 * TerminalException, or a CancellationException. Each case keeps its originating request, so
 * results can be matched back to requests.
 */
package com.stripe.offlinemode.models

import com.stripe.proto.model.rest.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException
import java.util.concurrent.CancellationException

/**
 * The request is open so that each data-class case overrides it, which puts it into that case's
 * equals, hashCode and copy.
 */
internal sealed class ForwardOfflinePaymentResponse(open val request: ForwardOfflinePaymentRequest) {

    data class Success(val paymentIntent: PaymentIntent, override val request: ForwardOfflinePaymentRequest) :
        ForwardOfflinePaymentResponse(request)

    data class Failure(val error: TerminalException, override val request: ForwardOfflinePaymentRequest) :
        ForwardOfflinePaymentResponse(request)

    data class Cancel(val exception: CancellationException, override val request: ForwardOfflinePaymentRequest) :
        ForwardOfflinePaymentResponse(request)
}
