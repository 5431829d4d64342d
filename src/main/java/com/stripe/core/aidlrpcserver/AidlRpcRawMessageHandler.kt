package com.stripe.core.aidlrpcserver

import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.core.aidlrpc.AidlRpcUpdateListener

/** Takes the raw bytes of the binder calls, with the calling package when it is known. */
interface AidlRpcRawMessageHandler {
    /**
     * request holds the bytes of an encoded RpcRequest. callingPackageName is null when the caller
     * is unknown.
     */
    fun makeRequest(callingPackageName: String?, request: ByteArray, listener: AidlRpcListener)

    fun setUpdateListener(callingPackageName: String?, service: String, updateListener: AidlRpcUpdateListener)

    fun clearUpdateListener(callingPackageName: String?, service: String)
}
