package com.stripe.wirecrpc

import com.squareup.wire.Message
import com.stripe.core.aidlrpc.AidlRpcException
import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.core.aidlrpc.AidlRpcUpdateListener

/** Sends Wire messages to a bound AIDL RPC server; failures are [AidlRpcException]s. */
interface AidlWireClient {
    @Throws(AidlRpcException::class)
    fun bindToService(action: String, packageName: String, className: String)

    fun unbindFromService()

    /**
     * The answer comes back through the listener.
     */
    @Throws(AidlRpcException::class)
    fun makeRequest(service: String, method: String, message: Message<*, *>, listener: AidlRpcListener)

    @Throws(AidlRpcException::class)
    fun setUpdateListener(service: String, listener: AidlRpcUpdateListener)

    @Throws(AidlRpcException::class)
    fun clearUpdateListener(service: String)
}
