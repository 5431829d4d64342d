package com.stripe.stripeterminal.handoffclient

import android.content.Context
import com.stripe.core.aidlrpc.AidlServices
import com.stripe.cots.aidlservice.CotsActivateReaderRequest
import com.stripe.cots.aidlservice.CotsActivateReaderResponse
import com.stripe.cots.common.CotsServiceRequestName
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.offlinemode.readerevent.ReaderEventContracts
import com.stripe.jvmcore.offlinemode.repositories.OfflineStatusDetailsListener
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.ReaderActivator
import java.util.UUID

/**
 * The app's side of the handoff client: the status manager, request context, listeners and
 * activator that the handoff graph is built from, and the provider that builds it. The connected
 * reader is the one a controller activated, until that controller disconnects.
 */
class HandoffClientGraph(context: Context) {
    private val logger = Log.getLogger(HandoffClientGraph::class.java)
    val terminalStatusManager = TerminalStatusManager()
    val requestContextProvider = RemoteReaderRequestContextProvider(UUID.randomUUID().toString(), "1.0")

    /** The controller that activated the connected reader, its service and the request it sent. */
    @Volatile
    private var activation: Triple<HandoffReaderController, AidlServices, CotsActivateReaderRequest>? = null

    /**
     * Every controller comes from this one provider, so all of them share this graph's status
     * manager and request context.
     */
    private val provider = HandoffReaderControllerProvider(
        context = context,
        apiRequestFactory = ApiRequestFactory(),
        remoteReaderRequestContextProvider = requestContextProvider,
        currentActivityTracker = CurrentActivityTracker(),
        terminalStatusManager = terminalStatusManager,
        jackRabbitApiRequestFactory = JackRabbitApiRequestFactory(),
        offlineStatusDetailsListener = OfflineStatusDetailsListener { stats, status ->
            logger.i("offline stats", "payments" to stats?.stored_payment_count, "amount" to stats?.stored_amount, "network" to status)
        },
        readerEventsListener = ReaderEventContracts.Listener { logger.i("reader event", "event" to it.event_type, "message" to it.message) },
        readerActivator = object : ReaderActivator {
            // Re-sends the last successful activation request over the controller and service that
            // made it. With no activation recorded, nothing is sent. The reader argument is only
            // logged. A failure is logged and never rethrown.
            override suspend fun activateReader(reader: Reader) {
                logger.i("reactivating reader", "reader" to reader.serialNumber)
                activation?.let { (controller, service, request) ->
                    controller.request(service, ACTIVATE, request, CotsActivateReaderResponse.ADAPTER, {}, { logger.e("reactivation failed", it) })
                }
            }
        },
    )

    /** A new controller, from a new handoff graph. */
    fun newController(): HandoffReaderController = provider.provideHandoffReaderController()

    /** Sends the reader service's ACTIVATE over the controller; once answered, the reader is the connected one. */
    fun activate(
        controller: HandoffReaderController,
        service: AidlServices,
        serialNumber: String,
        connectionToken: String,
        onResponse: (CotsActivateReaderResponse) -> Unit,
        onError: (TerminalException) -> Unit,
    ) {
        val request = CotsActivateReaderRequest(serial_number = serialNumber, connection_token = connectionToken)
        // The activation and the connected reader are recorded only when a response arrives. On
        // error neither changes, so an earlier activation stays in place.
        controller.request(service, ACTIVATE, request, CotsActivateReaderResponse.ADAPTER, {
            activation = Triple(controller, service, request)
            // Known by serial number only: model UNKNOWN, location NOT_SET, no software version.
            terminalStatusManager.setConnectedReader(Reader(serialNumber))
            onResponse(it)
        }, onError)
    }

    /** Disconnects the controller; a reader it activated is connected no more. */
    fun disconnect(controller: HandoffReaderController, service: AidlServices) {
        // The controller is always disconnected, whether or not it made the current activation.
        controller.disconnect(service)
        // Identity check. Only the controller that made the current activation clears it, so
        // disconnecting any other controller leaves the connected reader alone.
        if (activation?.first === controller) {
            activation = null
            terminalStatusManager.setConnectedReader(null)
        }
    }

    private companion object {
        /**
         * The enum constant's name is the method string sent with each activation request.
         */
        val ACTIVATE = CotsServiceRequestName.ACTIVATE.name
    }
}
