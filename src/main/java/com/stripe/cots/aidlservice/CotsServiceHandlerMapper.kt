package com.stripe.cots.aidlservice

import com.stripe.core.aidlrpcserver.AidlRpcMessageHandler
import com.stripe.core.aidlrpcserver.ServiceHandlerMapper

/** Maps the reader service's name to its message handler; other names have none. */
class CotsServiceHandlerMapper(private val handler: CotsRpcMessageHandler) : ServiceHandlerMapper {
    override fun messageHandlerFromServiceName(service: String): AidlRpcMessageHandler? =
        handler.takeIf { service == SERVICE_NAME }

    companion object {
        const val SERVICE_NAME = "CotsService"
    }
}
