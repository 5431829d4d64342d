/*
 * Decodes raw RPC bytes from AIDL clients into an RpcRequest, passes it to AidlRpcRequestHandler,
 * and returns the encoded RpcResponse through the caller's listener. Each request is reported to
 * RequestHandlerObserver in order: onReceived first, onStart after decoding, then onComplete with
 * the response and any failure cause. Decode errors, handler errors and listener delivery errors
 * are caught and logged, so they are not thrown back to the AIDL caller. Update listeners are
 * wrapped by the factory and then by toHandler, so server-initiated callbacks get the same id
 * normalization and metric reporting.
 */
package com.stripe.core.aidlrpcserver

import android.os.RemoteException
import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.core.aidlrpc.AidlRpcUpdateListener
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.proto.net.rpc.base.ApplicationEC
import com.stripe.proto.net.rpc.base.RpcEC
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse

internal class AidlRpcRawMessageHandlerImpl(
    private val aidlRpcRequestHandler: AidlRpcRequestHandler,
    private val callbackFactory: AidlRpcCallbackHandlerFactory,
    private val observer: RequestHandlerObserver,
    private val logger: Log
) : AidlRpcRawMessageHandler {

    override fun makeRequest(
        callingPackageName: String?,
        request: ByteArray,
        listener: AidlRpcListener
    ) {
        // The metric is created before decoding so that parse failures are still recorded.
        val requestMetric = observer.onReceived(callingPackageName)

        // normalize replaces a zero id with a generated one, so the response can be matched to its
        // request.
        val rpcRequest = request.runCatching { RpcRequest.ADAPTER.decode(this).normalize() }
            .getOrElse { err ->
                requestMetric.onPreProcessingFailure("deserialization")
                logger.e(err)

                // request_id is 0 because no id could be read; the transport status stays RPC_OK
                // while the application error code signals the bad input.
                val errResp = RpcResponse(
                    request_id = 0,
                    status = RpcEC.RPC_OK,
                    application_error_code = ApplicationEC.INVALID_REQUEST,
                    error_message = "Failed to parse request with error: ${err.message}"
                )

                listener.onComplete(errResp.encode())
                // Returning here skips onStart and onComplete, since there is no decoded request
                // to report.
                return
            }

        requestMetric.onStart(rpcRequest)

        val processingResult = kotlin.runCatching {
            // If the handler leaves request_id at 0, the response inherits the normalized request
            // id.
            aidlRpcRequestHandler.handleRequest(callingPackageName, rpcRequest)
                .normalize(rpcRequest).toResult()
        }.getOrElse {
            when (it) {
                is AidlRequestException -> {
                    logger.e(it)
                    RpcResponse(
                        request_id = rpcRequest.id,
                        status = RpcEC.RPC_OK,
                        application_error_code = ApplicationEC.SERVER_ERROR,
                        error_message = "An unexpected error has occurred: ${it.message}"
                    ).toResult()
                }

                else -> {
                    logger.e(it)
                    RpcProcessingResult.Failure(
                        response = RpcResponse(
                            request_id = rpcRequest.id,
                            status = RpcEC.RPC_OK,
                            application_error_code = ApplicationEC.SERVER_ERROR,
                            error_message = "An unknown error has occurred: ${it.message}"
                        ),
                        cause = it
                    )
                }
            }
        }

        // The metric completes before the response is delivered, so delivery errors below do not
        // change what is reported.
        requestMetric.onComplete(
            request = rpcRequest,
            response = processingResult.response,
            failureCause = (processingResult as? RpcProcessingResult.Failure)?.cause
        )

        // Delivery errors, for example a RemoteException when the client's binder is gone, are
        // logged and not rethrown.
        kotlin.runCatching {
            listener.onComplete(processingResult.response.encode())
        }.getOrElse {
            when (it) {
                is RemoteException -> this.logger.e(it)
                else -> this.logger.e(it)
            }
        }
    }

    override fun setUpdateListener(
        callingPackageName: String?,
        service: String,
        updateListener: AidlRpcUpdateListener
    ) {
        try {
            // The lambda forwards whatever the factory-built handler emits to the client's
            // AidlRpcUpdateListener.
            val callbackHandler = callbackFactory.create(service) { updateListener.onUpdate(it) }
            aidlRpcRequestHandler.setCallbackHandler(
                callingPackage = callingPackageName,
                service = service,
                callbackHandler = callbackHandler.toHandler(callingPackageName)
            )
        } catch (e: Exception) {
            // Setup exceptions are logged here instead of being thrown back to the AIDL caller.
            logger.e("failed to set update listener", e)
        }
    }

    override fun clearUpdateListener(callingPackageName: String?, service: String) {
        try {
            aidlRpcRequestHandler.clearCallbackHandler(callingPackageName, service)
        } catch (e: Exception) {
            logger.e("failed to clear update listener", e)
        }
    }

    // Wraps a callback handler so that every callback is normalized and reported to the observer.
    private fun AidlRpcCallbackHandler.toHandler(callingPackageName: String?): AidlRpcCallbackHandler {
        // Captured as a local because inside the anonymous object below, this refers to that
        // object itself.
        val handler = this
        return object : AidlRpcCallbackHandler {
            override fun handleCallback(request: RpcRequest): RpcResponse {
                // Callbacks get their own metric from onCallbackStart, which follows the same
                // onStart then onComplete order as makeRequest.
                val callbackMetric = observer.onCallbackStart(callingPackageName)
                val rpcRequest = request.normalize()
                callbackMetric.onStart(rpcRequest)

                val processingResult = kotlin.runCatching {
                    handler.handleCallback(request).normalize(rpcRequest).toResult()
                }.getOrElse {
                    when (it) {
                        is RemoteException -> {
                            logger.e(it)
                            RpcResponse(
                                request_id = rpcRequest.id,
                                status = RpcEC.RPC_ERROR,
                                error_message = "Failed to make AIDL request with error: ${it.message}"
                            ).toResult()
                        }

                        else -> {
                            logger.e(it)
                            RpcResponse(
                                request_id = rpcRequest.id,
                                status = RpcEC.RPC_OK,
                                application_error_code = ApplicationEC.SERVER_ERROR,
                                error_message = "An unknown error has occurred: ${it.message}"
                            ).toResult(it)
                        }
                    }
                }

                callbackMetric.onComplete(
                    request = rpcRequest,
                    response = processingResult.response,
                    failureCause = (processingResult as? RpcProcessingResult.Failure)?.cause
                )

                // Unlike makeRequest, the response is returned to the caller rather than sent to a
                // listener, and error cases come back as responses rather than exceptions.
                return processingResult.response
            }
        }
    }

    /**
     * A request with id 0 gets a fresh id from AidlRpcUtils.requestId, while any nonzero id, such
     * as 7, passes through unchanged.
     */
    private fun RpcRequest.normalize(): RpcRequest {
        return if (this.id == 0L) {
            this.copy(id = AidlRpcUtils.requestId())
        } else {
            this
        }
    }

    // Normalize the response request_id using the original request id, if needed.
    private fun RpcResponse.normalize(request: RpcRequest): RpcResponse {
        // For example, a response with request_id 0 for a request with id 42 becomes 42, while a
        // response that already carries 5 keeps 5.
        return if (this.request_id == 0L) {
            this.copy(request_id = request.id)
        } else {
            this
        }
    }

    private fun RpcResponse.toResult(): RpcProcessingResult.Success = RpcProcessingResult.Success(this)

    private fun RpcResponse.toResult(failureCause: Throwable): RpcProcessingResult.Failure {
        return RpcProcessingResult.Failure(this, failureCause)
    }

    /**
     * Pairs the response to send with, for failures only, the throwable that is passed to the
     * observer as failureCause.
     */
    private sealed class RpcProcessingResult {
        abstract val response: RpcResponse

        data class Success(override val response: RpcResponse) : RpcProcessingResult()

        data class Failure(override val response: RpcResponse, val cause: Throwable) : RpcProcessingResult()
    }
}
