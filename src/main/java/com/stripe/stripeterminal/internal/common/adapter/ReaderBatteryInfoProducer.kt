/*
 * Feeds a producer with reader battery info. It suspends until the card status stream reports that
 * the card was removed. It then subscribes to the battery, exception and device-busy streams and
 * asks the reader controller for battery info.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.ReaderBatteryInfo
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.asFlow

// Output flow from requestReaderBatteryInfo()
@Suppress("ForbiddenVoid")
internal suspend fun ProducerScope<ReaderBatteryInfo>.readerBatteryInfo(adapter: BbposAdapterLegacy) {
    // Wait for a matching card status before requesting the battery info
    adapter.emvTransactionListener.cardStatusObservable
        .asFlow()
        .first { CardRemovedPredicate.test(it) }

    // Subscribing before the request means a reply that arrives at once still reaches this
    // producer.
    val batteryInfoDisposable = adapter.readerStatusListener.readerBatteryInfoObservable.subscribe(BatteryInfoSubscription(this))
    val exceptionDisposable = adapter.readerStatusListener.readerExceptionObservable.subscribe(ExceptionSubscription(this))
    val deviceBusyDisposable = adapter.readerStatusListener.deviceBusyObservable.subscribe(DeviceBusySubscription(adapter, this))

    adapter.readerInfoController.requestReaderBatteryInfo()

    // Keeps the producer open until it is closed or cancelled, then disposes all three
    // subscriptions.
    awaitClose { disposeBatteryInfoSubscriptions(batteryInfoDisposable, exceptionDisposable, deviceBusyDisposable) }
}
