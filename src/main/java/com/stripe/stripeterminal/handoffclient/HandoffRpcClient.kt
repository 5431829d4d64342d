/*
 * Wraps an AidlWireClient that talks to the handoff reader service and routes every operation
 * through withTranslatedExceptions. Any AidlRpcException thrown there surfaces as a
 * TerminalException with UNEXPECTED_SDK_ERROR. bindToService binds using the fixed
 * REQUEST_RPC_ACTION plus the server's package and class names. It returns a Closeable that
 * unbinds, so a caller can tie the binding's lifetime to close(). Requests and update listeners
 * are addressed by the service's descriptor.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.Message
import com.stripe.core.aidlrpc.AidlRpcErrorCode
import com.stripe.core.aidlrpc.AidlRpcException
import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.core.aidlrpc.AidlRpcUpdateListener
import com.stripe.core.aidlrpc.AidlServers
import com.stripe.core.aidlrpc.AidlServices
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.wirecrpc.AidlWireClient
import java.io.Closeable

/**
 * This client wraps the underlying Aidl RPC client and translate [AidlRpcException]'s to
 * [TerminalException]'s.
 */
internal class HandoffRpcClient(
    private val readerAidlWireClient: AidlWireClient,
    private val logger: Log,
) {
    fun bindToService(aidlServer: AidlServers): Closeable {
        logger.d("bindToService", "aidlServer" to aidlServer)
        withTranslatedExceptions {
            readerAidlWireClient.bindToService(REQUEST_RPC_ACTION, aidlServer.packageName, aidlServer.className)
        }
        // If binding threw, no Closeable is returned. Closing it runs unbindFromService, whose
        // errors are also translated.
        return Closeable { unbindFromService() }
    }

    fun unbindFromService() {
        logger.d("unbindFromService")
        withTranslatedExceptions { readerAidlWireClient.unbindFromService() }
    }

    fun makeRequest(
        service: AidlServices,
        method: String,
        message: Message<*, *>,
        listener: AidlRpcListener,
    ) {
        withTranslatedExceptions {
            // Nothing is returned here; the result arrives through listener.
            readerAidlWireClient.makeRequest(service.descriptor, method, message, listener)
        }
    }

    fun setUpdateListener(
        service: AidlServices,
        listener: AidlRpcUpdateListener,
    ) = withTranslatedExceptions { readerAidlWireClient.setUpdateListener(service.descriptor, listener) }

    fun clearUpdateListener(service: AidlServices) =
        withTranslatedExceptions { readerAidlWireClient.clearUpdateListener(service.descriptor) }

    /**
     * Only AidlRpcException is caught; any other exception passes through unchanged. The three
     * codes differ only in message, and each keeps the original exception as the cause.
     */
    fun withTranslatedExceptions(block: () -> Unit) {
        try {
            block()
        } catch (aidlRpcException: AidlRpcException) {
            throw when (aidlRpcException.errorCode) {
                AidlRpcErrorCode.CONNECTION_FAILURE ->
                    TerminalException(
                        TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        "Failed to connect to handoff reader",
                        aidlRpcException,
                    )
                AidlRpcErrorCode.UNEXPECTED_DISCONNECT ->
                    TerminalException(
                        TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        "Service unexpectedly disconnected",
                        aidlRpcException,
                    )
                AidlRpcErrorCode.REQUEST_FAILURE ->
                    TerminalException(
                        TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        "Failed to send request to handoff reader",
                        aidlRpcException,
                    )
            }
        }
    }

    companion object {
        /**
         * Intent action passed on every bind to select the RPC request service.
         */
        const val REQUEST_RPC_ACTION = "com.stripe.stripeterminal.handoffclient.RPC_REQUEST"
    }
}
