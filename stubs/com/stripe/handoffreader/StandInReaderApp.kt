// A stand-in for a handoff reader app, which is another program: the binder of its AIDL RPC
// server (called members only). It keeps the requests it receives and answers each with the request's
// own content (ACTIVATE with the reader it names), keeps each service's update listener, and pushes
// the updates it is given to that listener.
package com.stripe.handoffreader

import com.stripe.core.aidlrpc.AidlRpc
import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.core.aidlrpc.AidlRpcUpdateListener
import com.stripe.cots.aidlservice.CotsActivateReaderRequest
import com.stripe.cots.aidlservice.CotsActivateReaderResponse
import com.stripe.cots.aidlservice.CotsReader
import com.stripe.proto.net.rpc.base.ApplicationEC
import com.stripe.proto.net.rpc.base.RpcEC
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse
import okio.ByteString.Companion.toByteString
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class StandInReaderApp : AidlRpc.Stub() {
    private val listeners = ConcurrentHashMap<String, AidlRpcUpdateListener>()
    private val ids = AtomicLong()
    val requests: MutableList<RpcRequest> = CopyOnWriteArrayList()

    override fun makeRequest(request: ByteArray, listener: AidlRpcListener) {
        val rpc = RpcRequest.ADAPTER.decode(request).also { requests.add(it) }
        val content = if (rpc.method != "ACTIVATE") rpc.content else CotsActivateReaderResponse(activated_reader =
            CotsReader(serial_number = CotsActivateReaderRequest.ADAPTER.decode(rpc.content).serial_number)).encodeByteString()
        listener.onComplete(RpcResponse(request_id = rpc.id, status = RpcEC.RPC_OK,
            application_error_code = ApplicationEC.OK, content = content).encode())
    }

    override fun setUpdateListener(service: String, updateListener: AidlRpcUpdateListener) {
        listeners[service] = updateListener
    }

    override fun clearUpdateListener(service: String) {
        listeners.remove(service)
    }

    /** Pushes an update as an RpcRequest for [method]; returns the listener's reply, or null with none. */
    fun push(service: String, method: String, update: ByteArray): ByteArray? =
        listeners[service]?.onUpdate(RpcRequest(ids.incrementAndGet(), service, method, update.toByteString()).encode())

    /** Pushes the bare update bytes, as older reader apps do. */
    fun pushLegacy(service: String, update: ByteArray): ByteArray? = listeners[service]?.onUpdate(update)
}
