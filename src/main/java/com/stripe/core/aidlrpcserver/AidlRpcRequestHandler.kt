package com.stripe.core.aidlrpcserver

import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse

/** Handles decoded requests and keeps, per service, the handler that carries updates back. */
interface AidlRpcRequestHandler {
    @Throws(AidlRequestException::class)
    fun handleRequest(callingPackageName: String?, rpcRequest: RpcRequest): RpcResponse

    fun setCallbackHandler(callingPackage: String?, service: String, callbackHandler: AidlRpcCallbackHandler)

    fun clearCallbackHandler(callingPackageName: String?, service: String)
}

/** Sends one server-to-client request and returns the client's answer. */
interface AidlRpcCallbackHandler {
    fun handleCallback(request: RpcRequest): RpcResponse
}

/** Builds the callback handler for a service from the client's update function. */
interface AidlRpcCallbackHandlerFactory {
    /**
     * onUpdate takes the encoded update and returns the client's encoded answer.
     */
    fun create(service: String, onUpdate: (ByteArray) -> ByteArray): AidlRpcCallbackHandler
}

/** One service's handler: a named method with its encoded request, and the update listener. */
interface AidlRpcMessageHandler {
    /**
     * requestName is the method. bytes is that method's encoded request message.
     */
    @Throws(AidlRequestException::class)
    fun handleMessage(requestName: String, requestContext: AidlRequestContext, bytes: ByteArray): RpcResponse

    fun setUpdateListener(listener: Listener)

    fun clearUpdateListener()

    /** Carries an update (method and encoded message) to the client and returns its answer. */
    interface Listener {
        fun onUpdate(method: String, content: ByteArray): RpcResponse
    }
}

/** A request the server cannot handle: unknown service or method, or an unreadable payload. */
class AidlRequestException(message: String, cause: Throwable? = null) : Exception(message, cause)

/** Observes requests and callbacks from their receipt to their response. */
interface RequestHandlerObserver {
    /**
     * Returns the Metric that then reports one request's steps.
     */
    fun onReceived(callingPackageName: String?): Metric

    fun onCallbackStart(callingPackageName: String?): Metric

    interface Metric {
        /**
         * Takes no RpcRequest, so it covers failures that happen before a request exists. step
         * names where the failure happened.
         */
        fun onPreProcessingFailure(step: String)

        fun onStart(rpcRequest: RpcRequest)

        /**
         * failureCause is null for a request that did not fail.
         */
        fun onComplete(request: RpcRequest, response: RpcResponse, failureCause: Throwable?)
    }
}

/** A service's own encoding of callback requests and responses. */
interface SerializationHandler {
    /**
     * A service with a handler uses these in place of plain proto encoding for its callbacks.
     */
    fun serializeCallbackRequest(request: RpcRequest): ByteArray

    fun deserializeCallbackResponse(response: ByteArray): RpcResponse
}

/** The custom serialization of a service, or null for plain proto encoding. */
interface SerializationHandlerMapper {
    fun serializationHandlerFromServiceName(service: String): SerializationHandler?
}

/**
 * Maps every service to null, so every callback uses plain proto encoding.
 */
object NoOpSerializationHandlerMapper : SerializationHandlerMapper {
    override fun serializationHandlerFromServiceName(service: String): SerializationHandler? = null
}

/** The trace of one handled request, named by its service and method. */
data class AidlRpcApplicationTrace(val service: String, val method: String)

/** The request's metadata, as the message handlers see it. */
fun aidlRequestContextFromRpcRequest(callingPackageName: String?, rpcRequest: RpcRequest): AidlRequestContext =
    AidlRequestContext(
        requestId = rpcRequest.id,
        sessionToken = rpcRequest.session_token,
        localIpAddress = rpcRequest.local_ip_address,
        deviceInfo = rpcRequest.device_info ?: com.stripe.proto.model.common.DeviceInfo(),
        versionInfo = rpcRequest.version_info ?: com.stripe.proto.model.common.VersionInfoPb(),
        parentTraceId = rpcRequest.parent_trace_id,
        parentId = rpcRequest.parent_id,
        callingPackageName = callingPackageName
    )
