/*
 * Receives update bytes pushed over the AIDL RPC channel and turns them into reader-state changes.
 * onUpdate first tries to read the bytes as an RpcRequest with non-empty content. A failed decode
 * or empty content falls back to reading the same bytes as a bare OnReaderUpdate. RpcRequests are
 * dispatched by method name: "OnReaderUpdate" goes to the same update handler and is wrapped in an
 * encoded RpcResponse. The update handler queues its work on coroutineScope and returns an empty
 * array at once, so the caller never waits for event reporting, stats saving or reader activation.
 */
package com.stripe.stripeterminal.handoffclient

import com.stripe.core.aidlrpc.AidlRpcUpdateListener
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.offlinemode.readerevent.ReaderEventContracts
import com.stripe.jvmcore.offlinemode.repositories.OfflineStatusDetailsListener
import com.stripe.proto.api.sdk.OnReaderUpdate
import com.stripe.proto.api.sdk.TerminalHeartbeatResponse
import com.stripe.proto.net.rpc.base.ApplicationEC
import com.stripe.proto.net.rpc.base.RpcEC
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse
import com.stripe.stripeterminal.external.models.ReaderEvent
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.ReaderActivator
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okio.ByteString.Companion.toByteString

internal class HandoffRpcCallbackListener(
    dispatcher: CoroutineDispatcher,
    private val terminalStatusManager: TerminalStatusManager,
    private val offlineStatusDetailsListener: OfflineStatusDetailsListener,
    private val logger: Log,
    private val readerEventListener: ReaderEventContracts.Listener,
    private val readerActivator: ReaderActivator,
) : AidlRpcUpdateListener.Stub() {
    /**
     * SupervisorJob keeps one failing update coroutine from cancelling the scope, so later updates
     * still run.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Last activation launched. It is checked so that a new activation is not started while the
     * previous one is still active.
     */
    private var activateJob: Job? = null
    override fun onUpdate(updateBytes: ByteArray?): ByteArray {
        // A null payload gets an empty reply without any decoding.
        if (updateBytes == null) return byteArrayOf()

        // Anything that is not a non-empty RpcRequest is treated as a legacy OnReaderUpdate
        return try {
            // Bytes of a legacy OnReaderUpdate can decode as an RpcRequest with empty content. The
            // takeIf turns that case into an IOException, so it takes the same legacy fallback as
            // a failed decode.
            val request =
                RpcRequest.ADAPTER.decode(updateBytes).takeIf { it.content.size != 0 }
                    ?: throw IOException("Empty request body")
            logger.i("Handoff client received RPC Request callback")
            process(request)
        } catch (e: IOException) {
            logger.i("Handoff client received Legacy callback")
            // If this decode also throws IOException, it is not caught here and propagates out of
            // onUpdate.
            process(OnReaderUpdate.ADAPTER.decode(updateBytes))
        }
    }

    private fun process(request: RpcRequest): ByteArray {
        val response =
            when (request.method) {
                "OnReaderUpdate" -> {
                    // The update handler always returns an empty array, so the response content is
                    // an empty byte string.
                    val payload = process(OnReaderUpdate.ADAPTER.decode(request.content))
                    RpcResponse(
                        request_id = request.id,
                        status = RpcEC.RPC_OK,
                        application_error_code = ApplicationEC.OK,
                        content = payload.toByteString(),
                    )
                }
                else -> {
                    // Unknown methods still get a response carrying request.id, with BAD_REQUEST
                    // status and no content.
                    logger.e("Unknown RPC callback: ${request.method}")
                    RpcResponse(
                        request_id = request.id,
                        status = RpcEC.BAD_REQUEST,
                    )
                }
            }
        return response.encode()
    }

    private fun process(update: OnReaderUpdate): ByteArray {
        // The Deferred is not kept, so this method returns before the work runs.
        coroutineScope.async {
            // An update with no card_status_changed yields a null status and falls to the warning
            // branch.
            when (val status = update.card_status_changed?.card_status) {
                OnReaderUpdate.OnCardStatusChanged.CardStatus.CARD_INSERTED ->
                    terminalStatusManager.reportReaderEvent(ReaderEvent.CARD_INSERTED)
                OnReaderUpdate.OnCardStatusChanged.CardStatus.CARD_REMOVED ->
                    terminalStatusManager.reportReaderEvent(ReaderEvent.CARD_REMOVED)
                else -> logger.w("encountered unknown card status $status")
            }

            update.offline_status_details_changed?.let {
                offlineStatusDetailsListener.saveStats(it.offline_stats, it.network_status)
            }

            update.reader_event?.let { readerEventListener.onReaderEvent(it) }

            update.token_status_changed?.let { tokenStatusChanged ->
                if (tokenStatusChanged.token_status == TerminalHeartbeatResponse.ConnectionTokenStatus.REQUIRED) {
                    // Relaunches only when no job exists or the previous one has completed or been
                    // cancelled.
                    if (activateJob == null || !activateJob!!.isActive) {
                        activateJob =
                            coroutineScope.launch {
                                // With no connected reader, the job finishes without activating
                                // anything.
                                terminalStatusManager.getConnectedReader()?.let {
                                    readerActivator.activateReader(
                                        it,
                                    )
                                }
                            }
                    }
                }
            }
        }
        return byteArrayOf()
    }
}
