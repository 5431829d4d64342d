package com.stripe.core.hardware.reactive.status

import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.status.CancellationType
import com.stripe.jvmcore.hardware.status.ReaderException
import com.stripe.jvmcore.hardware.status.ReaderInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** Publishes the reader's status changes as streams. */
class ReactiveReaderStatusListener : ReaderStatusListener {
    /**
     * None of these subjects replay, so a subscriber sees only events published after it
     * subscribes.
     */
    private val readerException = PublishSubject.create<ReaderException>()
    private val cancellation = PublishSubject.create<CancellationType>()
    /**
     * Unit marks events that carry no data of their own.
     */
    private val connect = PublishSubject.create<Unit>()
    private val disconnect = PublishSubject.create<Unit>()
    private val sessionInitialized = PublishSubject.create<Unit>()
    private val batteryInfo = PublishSubject.create<ReaderInfo>()
    private val deviceBusy = PublishSubject.create<Unit>()

    /**
     * Backed by the same subject as sessionExceptionObservable, so every reader exception reaches
     * both streams.
     */
    val readerExceptionObservable: Observable<ReaderException> = readerException
    /** A reader failure while a session starts fails the session. */
    val sessionExceptionObservable: Observable<ReaderException> = readerException
    val cancellationObservable: Observable<CancellationType> = cancellation
    val readerConnectObservable: Observable<Unit> = connect
    val readerDisconnectObservable: Observable<Unit> = disconnect
    val sessionInitializedObservable: Observable<Unit> = sessionInitialized
    val readerBatteryInfoObservable: Observable<ReaderInfo> = batteryInfo
    val deviceBusyObservable: Observable<Unit> = deviceBusy

    /** A reader without its encryption keys cannot take payments: reported as a reader failure. */
    override fun handleDeviceMissingEncryptionKey() =
        readerException.onNext(ReaderException("Missing encryption keys"))

    override fun handleCancellation(cancellationType: CancellationType) = cancellation.onNext(cancellationType)
    override fun handleReaderConnected() = connect.onNext(Unit)
    override fun handleReaderDisconnected() = disconnect.onNext(Unit)
    override fun handleSessionInitialized() = sessionInitialized.onNext(Unit)
    override fun handleReaderBatteryInfo(readerInfo: ReaderInfo) = batteryInfo.onNext(readerInfo)
    /**
     * Exceptions reported by the reader and the missing-key report share this one stream.
     */
    override fun handleReaderException(exception: ReaderException) = readerException.onNext(exception)
    override fun handleDeviceBusy() = deviceBusy.onNext(Unit)
}
