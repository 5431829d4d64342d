package com.stripe.core.aidlrpcserver

import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse
import okio.ByteString.Companion.toByteString

/**
 * [AidlRpcRequestRouter] converts AIDLRPC requests to the [AidlRpcRequestHandler] format to handle
 * them, and converts the [AidlRpcRequestHandler] responses to the AIDLRPC response format. This
 * takes the request, finds the appropriate service and method handler in the [ServiceHandlerMapper]
 * for the request, and then handles the request. Callback listeners and other server interactions
 * are delegated to the appropriate handlers.
 *
 * @param[handlerMapper] A [ServiceHandlerMapper] to keep track of registered services and methods.
 * @param[logger] A [Log] for logging information.
 */
class AidlRpcRequestRouter(
    private val handlerMapper: ServiceHandlerMapper,
    private val logger: Log
) : AidlRpcRequestHandler {

    /**
     * The service name picks the handler and the method name is passed on to it. The request id is
     * not forwarded, and the caller's package is passed only through the request context.
     */
    override fun handleRequest(callingPackageName: String?, rpcRequest: RpcRequest): RpcResponse {
        val handler = handlerMapper.messageHandlerFromServiceName(rpcRequest.service)
            ?: throw AidlRequestException("Unknown service ${rpcRequest.service}")
        val aidlRequestContext = aidlRequestContextFromRpcRequest(callingPackageName, rpcRequest)
        return handler.handleMessage(rpcRequest.method, aidlRequestContext, rpcRequest.content.toByteArray())
    }

    override fun setCallbackHandler(
        callingPackageName: String?,
        service: String,
        handler: AidlRpcCallbackHandler
    ) {
        logger.d("setting update listener",
            "callingPackage" to callingPackageName,
            "service" to service
        )
        // The listener keeps this caller's service name and callback handler, so updates from the
        // message handler are routed back to this caller as callback requests.
        (handlerMapper.messageHandlerFromServiceName(service) ?: throw AidlRequestException("Unknown service $service")).setUpdateListener(
            object : AidlRpcMessageHandler.Listener {
                override fun onUpdate(method: String, content: ByteArray): RpcResponse {
                    // Wrap the update in a fresh request so the caller can handle it as a callback.
                    val callbackRequest = RpcRequest(AidlRpcUtils.requestId(), service, method, content.toByteString())
                    // The callback handler's response is returned to the message handler that
                    // raised the update.
                    return handler.handleCallback(callbackRequest)
                }
            }
        )
    }

    /**
     * The calling package is only logged here; it plays no part in which listener is cleared.
     */
    override fun clearCallbackHandler(callingPackageName: String?, service: String) {
        logger.d("clearing update listener",
            "callingPackage" to callingPackageName,
            "service" to service
        )
        (handlerMapper.messageHandlerFromServiceName(service) ?: throw AidlRequestException("Unknown service $service")).clearUpdateListener()
    }
}
