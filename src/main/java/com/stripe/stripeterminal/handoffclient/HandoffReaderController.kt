package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.core.aidlrpc.AidlServers
import com.stripe.core.aidlrpc.AidlServices
import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker
import java.io.Closeable
import javax.inject.Provider

/**
 * Drives a reader that another app (the handoff reader app) serves over AIDL: connects to it and
 * listens to its updates, and sends it requests whose responses or errors come back decoded.
 */
class HandoffReaderController internal constructor(
    private val handoffRpcClient: HandoffRpcClient,
    private val jackRabbitApiRequestFactory: JackRabbitApiRequestFactory,
    private val remoteReaderRequestContextProvider: CrpcClient.CrpcRequestContextProvider,
    private val currentActivityTracker: CurrentActivityTracker,
    private val callbackListenerFactory: Provider<HandoffRpcCallbackListener>,
    private val logger: Log,
) {
    /**
     * Set by connect; closed and cleared by disconnect.
     */
    private var binding: Closeable? = null

    /** Binds to the reader app; throws [TerminalException]. The binding comes up asynchronously. */
    fun connect(server: AidlServers) {
        // If bindToService throws, nothing is stored and any earlier binding is kept.
        binding = handoffRpcClient.bindToService(server)
        logger.i("binding", "server" to server.packageName)
    }

    /** Listens to the service's updates, once the binding is up; throws [TerminalException]. */
    fun listen(service: AidlServices) = handoffRpcClient.setUpdateListener(service, callbackListenerFactory.get())

    /**
     * The listener is cleared before the binding closes. Calling this without a prior connect
     * still clears the listener, and the null binding is skipped.
     */
    fun disconnect(service: AidlServices) {
        handoffRpcClient.clearUpdateListener(service)
        binding?.close()
        binding = null
    }

    /** Sends a request; its decoded response or its error is handed to one of the two callbacks. */
    fun <M : Message<M, *>> request(
        service: AidlServices,
        method: String,
        message: Message<*, *>,
        responseAdapter: ProtoAdapter<M>,
        onResponse: (M) -> Unit,
        onError: (TerminalException) -> Unit,
    ) = handoffRpcClient.makeRequest(service, method, message, object : HandoffAidlRpcListener<M>(responseAdapter) {
        // Each request gets its own listener, built with responseAdapter, so one request's
        // callbacks never receive another's result.
        override fun handleException(terminalException: TerminalException) = onError(terminalException)

        override fun handleResponseContent(result: M) = onResponse(result)
    })
}
