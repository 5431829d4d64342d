package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.core.hardware.Optional
import com.stripe.core.hardware.Reader as HardwareReader
import com.stripe.core.hardware.ReaderInfoController
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener
import com.stripe.core.hardware.updates.ReaderUpdateController
import com.stripe.core.readerconnection.ConnectionManager
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderBatteryInfo
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.makers.ReaderSoftwareUpdateMaker
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

/**
 * Adapter from BBPOS callback APIs to standard coroutine/flow APIs. In each function, note the subscriptions created
 * to each listener, and that each expected result is sent to a channel.
 */
abstract class BbposAdapterLegacy {
    abstract val updateListener: ReactiveReaderUpdateListener
    abstract val readerStatusListener: ReactiveReaderStatusListener
    abstract val readerInfoListener: ReactiveConfigurationListener
    abstract val emvTransactionListener: ReactiveEmvTransactionListener
    abstract val readerUpdateController: ReaderUpdateController
    abstract val readerInfoController: ReaderInfoController
    abstract val connectionManager: ConnectionManager
    val cardStatusFlow get() = emvTransactionListener.cardStatusFlow

    /** The operation running now; reader events are taken as its results only while it runs. */
    @Volatile
    var operationInProgress: Operations.Operation<*>? = null

    /** Tells the adapter's state changed. */
    abstract fun update()

    /** Starts a session on the reader; the flow gives one value when it is up. */
    inner class StartSessionOperation : Operations.Operation<Unit>() {
        fun startSession(reader: HardwareReader): Flow<Unit> =
            callbackFlow { runSessionSubscriptions(this@BbposAdapterLegacy, reader) }
    }

    /**
     * Only one result is taken from each flow. The listener subscriptions live only while the flow
     * is being collected.
     */
    inner class CheckForUpdateOperation : Operations.CheckForUpdateOperation() {
        override suspend fun checkTmsTargetVersion(reader: Reader): Flow<ReaderSoftwareUpdate?> = callbackFlow<ReaderSoftwareUpdate?> {
            val updateSubscription = updateListener.readerTargetVersionObservable.subscribe {
                // Target-version events are handled only while this operation is the one in
                // progress. Events that arrive during another operation still close the flow.
                if (operationInProgress is CheckForUpdateOperation) {
                    when (it) {
                        is Optional.Present -> trySendBlocking(ReaderSoftwareUpdateMaker.create(reader, it.value))
                        is Optional.Absent -> setException(TerminalException(
                            TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                            "No target version returned"
                        ))
                    }
                }
                // Closing after the first event ends awaitClose, which disposes both
                // subscriptions.
                close()
            }

            /*
             * Any reader exception during the check yields null instead of a software update.
             */
            val exceptionSubscription = readerStatusListener.readerExceptionObservable.subscribe({
                // The flow is not closed here. It ends when the collector stops after taking this
                // null.
                trySendBlocking(null)
            })

            // The check is started only after both subscriptions exist, so a fast reply is not
            // missed.
            readerUpdateController.checkForUpdates()

            awaitClose {
                updateSubscription.dispose()
                exceptionSubscription.dispose()
            }
        }

        /**
         * Returns null when the flow closes without sending a value, for example after an event
         * during another operation.
         */
        override suspend fun fetchUpdate() = checkTmsTargetVersion(reader).firstOrNull()
    }

    inner class RequestReaderBatteryInfoOperation : Operations.RequestReaderBatteryInfoOperation() {

        /**
         * runBlocking makes this call block its calling thread until a result or null arrives.
         */
        override fun execute() = runBlocking {
            val readerBatteryInfo = callbackFlow<ReaderBatteryInfo?> {
                val subscription = readerInfoListener.readerInfoObservable.subscribe {
                    trySendBlocking(ReaderBatteryInfo.fromReaderInfo(it))
                    close()
                }
                val exceptionSubscription = readerStatusListener.readerExceptionObservable.subscribe {
                    trySendBlocking(null)
                }
                // A device-busy event counts as a failure only while this operation is in
                // progress.
                val deviceBusySubscription = readerStatusListener.deviceBusyObservable.subscribe {
                    if (operationInProgress is RequestReaderBatteryInfoOperation) {
                        trySendBlocking(null)
                    }
                }

                // Wait until no card is present on the reader, then ask it for its info; the
                // subscriptions above already exist, so a prompt reply is not missed.
                cardStatusFlow.first { it == CardStatus.NO_CARD }
                readerInfoController.requestReaderInfo()

                awaitClose {
                    subscription.dispose()
                    exceptionSubscription.dispose()
                    deviceBusySubscription.dispose()
                }
            }.firstOrNull()
            // This is null after a reader exception or a device-busy event, and also when the flow
            // closes with nothing sent.
            readerBatteryInfo
        }
    }
}
