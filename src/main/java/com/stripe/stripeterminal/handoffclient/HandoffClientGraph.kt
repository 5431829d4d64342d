package com.stripe.stripeterminal.handoffclient

import android.content.Context
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.offlinemode.readerevent.ReaderEventContracts
import com.stripe.jvmcore.offlinemode.repositories.OfflineStatusDetailsListener
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.ReaderActivator
import java.util.UUID

/**
 * The app's side of the handoff client: the status manager, request context, listeners and
 * activator that the handoff graph is built from, and the provider that builds it.
 */
class HandoffClientGraph(context: Context) {
    private val logger = Log.getLogger(HandoffClientGraph::class.java)
    val terminalStatusManager = TerminalStatusManager(Reader(serialNumber = "handoff-reader"))
    val requestContextProvider = RemoteReaderRequestContextProvider(UUID.randomUUID().toString(), "1.0")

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
            override suspend fun activateReader(reader: Reader) {
                logger.i("reactivating reader", "reader" to reader.serialNumber)
            }
        },
    )

    /** A new controller, from a new handoff graph. */
    fun newController(): HandoffReaderController = provider.provideHandoffReaderController()
}
