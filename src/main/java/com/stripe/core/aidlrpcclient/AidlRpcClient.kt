package com.stripe.core.aidlrpcclient

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import com.squareup.wire.Message
import com.stripe.core.aidlrpc.AidlRpc
import com.stripe.core.aidlrpc.AidlRpcErrorCode
import com.stripe.core.aidlrpc.AidlRpcException
import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.core.aidlrpc.AidlRpcUpdateListener
import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.wirecrpc.AidlWireClient

/**
 * Binds to an AIDL RPC server and sends it each message inside an [RpcRequest] that carries the
 * caller's context.
 */
class AidlRpcClient(
    private val context: Context,
    private val requestContextProvider: CrpcClient.CrpcRequestContextProvider,
    private val connection: AidlServiceConnection,
) : AidlWireClient {
    override fun bindToService(action: String, packageName: String, className: String) {
        val intent = Intent(action).setClassName(packageName, className)
        // resolveService is checked first, so a server that is not installed fails without any
        // bind attempt. Either failure throws CONNECTION_FAILURE.
        if (context.packageManager.resolveService(intent, 0) == null || !context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw AidlRpcException(AidlRpcErrorCode.CONNECTION_FAILURE, "cannot bind to $packageName/$className")
        }
    }

    override fun unbindFromService() {
        // Cleared before unbinding, since Android sends no onServiceDisconnected for an unbind.
        // Calls made after this fail as not connected.
        connection.clear()
        context.unbindService(connection)
    }

    override fun makeRequest(service: String, method: String, message: Message<*, *>, listener: AidlRpcListener) {
        // Read on every call, so each request carries the current session token, device info and
        // version info.
        val requestContext = requestContextProvider.getRequestContext()
        val request = RpcRequest(service = service, method = method, content = message.encodeByteString(),
            session_token = requestContext.sessionToken, device_info = requestContext.deviceInfo,
            version_info = requestContext.versionInfo)
        call { it.makeRequest(request.encode(), listener) }
    }

    override fun setUpdateListener(service: String, listener: AidlRpcUpdateListener) = call { it.setUpdateListener(service, listener) }

    override fun clearUpdateListener(service: String) = call { it.clearUpdateListener(service) }

    private fun call(block: (AidlRpc) -> Unit) {
        // There is no binder before the connection is made or after a disconnect or unbind. Either
        // case fails as UNEXPECTED_DISCONNECT.
        val rpc = connection.rpc ?: throw AidlRpcException(AidlRpcErrorCode.UNEXPECTED_DISCONNECT, "not connected")
        try {
            block(rpc)
        } catch (e: RemoteException) {
            throw AidlRpcException(AidlRpcErrorCode.REQUEST_FAILURE, e.toString(), e)
        }
    }
}
