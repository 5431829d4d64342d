package com.stripe.cots.aidlservice

import com.stripe.core.aidlrpcserver.AidlRpcMessageHandler

/** The reader service that this app offers other apps: the phone itself is the reader. */
interface CotsService {
    fun discover(request: CotsDiscoverReaderRequest): CotsDiscoverReaderResponse

    fun activate(request: CotsActivateReaderRequest): CotsActivateReaderResponse

    fun collectPayment(request: CotsCollectPaymentMethodRequest): CotsCollectPaymentMethodResponse

    fun disconnect(request: CotsDisconnectReaderRequest): CotsDisconnectReaderResponse

    fun cancelCollectPayment(request: CotsCancelCollectPaymentMethodRequest): CotsCancelCollectPaymentMethodResponse

    fun setFakedContactlessOutcome(request: CotsSetFakedContactlessOutcomeRequest): CotsSetFakedContactlessOutcomeResponse

    /** Where the service pushes its updates to the client; null when no client listens. */
    fun setUpdateListener(listener: AidlRpcMessageHandler.Listener?)
}
