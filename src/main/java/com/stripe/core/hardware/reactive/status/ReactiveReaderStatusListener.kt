package com.stripe.core.hardware.reactive.status

import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.status.CancellationType
import com.stripe.jvmcore.hardware.status.ReaderException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** Publishes the reader's status changes as streams. */
class ReactiveReaderStatusListener : ReaderStatusListener {
    private val readerException = PublishSubject.create<ReaderException>()
    val readerExceptionObservable: Observable<ReaderException> = readerException
    private val cancellation = PublishSubject.create<CancellationType>()
    val cancellationObservable: Observable<CancellationType> = cancellation

    /** A reader without its encryption keys cannot take payments: reported as a reader failure. */
    override fun handleDeviceMissingEncryptionKey() =
        readerException.onNext(ReaderException("Missing encryption keys"))

    override fun handleCancellation(cancellationType: CancellationType) = cancellation.onNext(cancellationType)
}
