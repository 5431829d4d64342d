package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.hardware.status.ReaderException
import com.stripe.jvmcore.hardware.status.ReaderInfo
import com.stripe.stripeterminal.external.models.ReaderBatteryInfo
import com.stripe.stripeterminal.external.models.TerminalException
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

// The reader's info, when it tells its battery, is the result; the flow ends with it
internal class BatteryInfoSubscription(private val scope: ProducerScope<ReaderBatteryInfo>) : Consumer<ReaderInfo> {
    override fun accept(it: ReaderInfo) {
        // Reader info without a battery level is ignored, and the flow stays open for a later
        // report.
        ReaderBatteryInfo.fromReaderInfo(it)?.let { info ->
            scope.trySendBlocking(info)
            // Closing right after the first value means the flow yields exactly one result.
            scope.close()
        }
    }
}

// A reader failure fails the battery request
internal class ExceptionSubscription(private val scope: ProducerScope<ReaderBatteryInfo>) : Consumer<ReaderException> {
    override fun accept(it: ReaderException) {
        // A null message becomes an empty string; the reader exception is kept as the cause.
        scope.close(TerminalException(TerminalException.TerminalErrorCode.READER_COMMUNICATION_ERROR, it.message.orEmpty(), it))
    }
}

// A busy reader fails the battery request only while that request is the operation in progress
internal class DeviceBusySubscription(
    private val adapter: BbposAdapterLegacy,
    private val scope: ProducerScope<ReaderBatteryInfo>,
) : Consumer<Unit> {
    override fun accept(it: Unit) {
        // Busy signals during other operations are ignored, so they cannot fail this request.
        if (adapter.operationInProgress is BbposAdapterLegacy.RequestReaderBatteryInfoOperation) {
            scope.close(TerminalException(TerminalException.TerminalErrorCode.READER_COMMUNICATION_ERROR, "Reader is busy"))
        }
    }
}

/**
 * Disposes each subscription in the order given.
 */
internal fun disposeBatteryInfoSubscriptions(vararg subscriptions: Disposable) = subscriptions.forEach { it.dispose() }
