package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.core.hardware.Optional
import com.stripe.jvmcore.hardware.status.ReaderInfo
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions")
internal class BbposUsbAdapterLegacy : BbposAdapterLegacy() {
    /**
     * Held in a field so the same listener instance can be registered and later removed.
     */
    private val tokenChangeListener: SessionTokenRepository.TokenChangeListener = SessionTokenListener()

    private inner class SessionTokenListener : SessionTokenRepository.TokenChangeListener {
        override fun onSessionTokenChanged(sessionToken: String?) {
            // A new session token invalidates transaction state tied to the previous one.
            transactionManager.reset()
            update()
        }
    }

    private val discoverUsbOperation: DiscoverUsbReadersOperation = DiscoverUsbReadersOperation()

    @ExperimentalCoroutinesApi
    private inner class DiscoverUsbReadersOperation {
        private var discoveryJob: Job? = null
        fun cancel() {
            // Blocks the caller until the discovery job has fully stopped, so no discovery work
            // overlaps with what follows.
            runBlocking {
                logger.d("discoveryJob.cancelAndJoin()")
                discoveryJob?.cancelAndJoin()
            }
        }

        suspend fun connect(usbDevice: UsbDevice): Flow<UsbDevice?> = callbackFlow<UsbDevice?> {

            // Only the first of connect or disconnect to fire is forwarded; ambArray drops the
            // other, so a late disconnect cannot override a connect already reported.
            val disposable = Observable.ambArray(
                readerStatusListener.readerConnectObservable.map { Optional.of(usbDevice) },
                readerStatusListener.readerDisconnectObservable.map { Optional.absent<UsbDevice>() }
            ).subscribe {
                // A disconnect maps to an absent Optional and arrives here as null, which callers
                // treat as a failed connection.
                trySendBlocking(it.getOrNull())
                // Closing after one value makes the flow single-shot, so first() in getDeviceName
                // returns without waiting for more.
                close()
            }

            // call after "disposable" created
            deviceController.startUsbWithDeviceName(usbDevice.deviceName)

            // Keeps the flow open until close() above or collector cancellation, then drops the
            // reader subscriptions either way.
            awaitClose {
                disposable.dispose()
            }
        }

        suspend fun getDeviceName(device: UsbDevice): Pair<UsbDevice, ReaderInfo>? =
            coroutineScope {
                val usb = connect(device).first()
                    ?: return@coroutineScope null // Reader connection failed, cannot retrieve device info.
                // The reader is disconnected on both success and failure, so an info lookup never
                // leaves a device connected.
                try {
                    getDeviceInfo(usb).first()
                } catch (t: Throwable) {
                    if (!isActive) {
                        // Parent was cancelled. Disconnect without suspending, which is disallowed.
                        logger.i("disconnectUnsafe()")
                        disconnectUnsafe()
                    } else {
                        // NonCancellable lets the disconnect finish even if cancellation arrives
                        // while it is suspended.
                        withContext(NonCancellable) {
                            disconnect().collect()
                        }
                    }
                    // Rethrown after cleanup so the caller still sees the original failure.
                    throw t
                }.also {
                    if (isActive) {
                        withContext(NonCancellable) {
                            disconnect().collect()
                        }
                    } else {
                        logger.i("disconnectUnsafe()")
                        disconnectUnsafe()
                    }
                }
            }
    }
}
