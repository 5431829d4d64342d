package com.stripe.core.aidlrpcserver

import com.stripe.core.rpc.server.observability.RpcRequestObserver
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.loggingmodels.ApplicationTraceResult
import com.stripe.proto.net.rpc.base.ApplicationEC
import com.stripe.proto.net.rpc.base.RpcEC
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse

/**
 * Track requests in logs. We want to track id, service, method, and the package name that made
 * the request.
 *
 * Makes sure to include the app that is calling into the server so that we can track who is
 * interacting with the server.
 */
class AidlServiceLogger(
    private val logger: Log,
    private val rpcRequestObserver: RpcRequestObserver,
    private val identifierPrefix: String
) : RequestHandlerObserver {
    /*****************
     * Callback Handler
     *****************/

    /**
     * Track when a request was received, and track it until it becomes a completed request.
     */
    override fun onReceived(callingPackageName: String?): RequestHandlerObserver.Metric =
        AidlServerMetric("request", callingPackageName)

    /**
     * Track when a callback was started, and track it until it becomes a completed request.
     */
    override fun onCallbackStart(callingPackageName: String?): RequestHandlerObserver.Metric =
        AidlServerMetric("callback", callingPackageName)

    /**
     * Logs the start and end of a request or callback and reports it to the rpc request observer,
     * which is notified as soon as the metric is created.
     */
    private inner class AidlServerMetric(
        private val type: String,
        private val callingPackageName: String?
    ) : RequestHandlerObserver.Metric {
        // Created with the metric, that is, on receipt and before onStart. This lets
        // pre-processing failures be reported before the request is parsed.
        private val rpcMetric = rpcRequestObserver.onRequestStarted(identifierPrefix)

        // Only the observer hears about this failure. No log operation has been started yet, so
        // none is ended.
        override fun onPreProcessingFailure(step: String) {
            rpcMetric.onPreProcessingFailure(step)
        }

        override fun onStart(rpcRequest: RpcRequest) {
            logger.d("handling $type",
                "id" to rpcRequest.id.toString(),
                "service" to rpcRequest.service,
                "method" to rpcRequest.method,
                "from" to callingPackageName
            )

            val trace = AidlRpcApplicationTrace(rpcRequest.service, rpcRequest.method)
            // The operation is keyed by prefix and request id. onComplete must build the same
            // identifier to end it.
            logger.startOperation(trace, identifierFromRequestId(rpcRequest.id))
        }

        override fun onComplete(rpcRequest: RpcRequest, rpcResponse: RpcResponse, failure: Throwable?) {
            // The log operation is closed before the observer is notified.
            logger.endOperation(applicationTraceResultFrom(rpcResponse, failure), identifierFromRequestId(rpcRequest.id))
            rpcMetric.onRpcResponse(rpcRequest, rpcResponse, failure)
        }
    }

    /*****************
     * Helper Methods
     *****************/

    private fun identifierFromRequestId(requestId: Long): String {
        // For example, prefix "p" and request id 42 give "p-42".
        return "$identifierPrefix-$requestId"
    }

    private fun applicationTraceResultFrom(
        rpcResponse: RpcResponse,
        failure: Throwable?
    ): ApplicationTraceResult<Exception> {
        val rpcErrorCode = rpcResponse.status
        val appErrorCode = rpcResponse.application_error_code

        return when {
            // A thrown failure takes priority over any error codes carried in the response.
            failure != null -> {
                ApplicationTraceResult.failure(failure)
            }
            // RPC_EC_INVALID or RPC_OK: check the application error code.
            rpcErrorCode == RpcEC.RPC_OK || rpcErrorCode == RpcEC.RPC_EC_INVALID -> {
                // OK or APPLICATION_EC_INVALID: treat as success.
                if (appErrorCode == ApplicationEC.OK || appErrorCode == ApplicationEC.APPLICATION_EC_INVALID) {
                    ApplicationTraceResult.success()
                }
                // Otherwise we received an application error
                else {
                    ApplicationTraceResult.failure(rpcResponse.error_message)
                }
            }
            else -> {
                // Any other RPC error code is a failure, whatever the application error code is.
                ApplicationTraceResult.failure(rpcResponse.error_message)
            }
        }
    }
}
