package com.stripe.core.hardware.reactive.management

import com.stripe.core.hardware.Optional
import com.stripe.core.hardware.management.SignedDataListener
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** Publishes the reader's signing results; a failed signing is [Optional.Absent]. */
class ReactiveReaderManagementListener : SignedDataListener {
    /**
     * Items are wrapped in Optional because RxJava subjects reject null. Nothing is replayed to
     * late subscribers.
     */
    private val signedData = PublishSubject.create<Optional<SignedDataListener.SignedData>>()
    val signedDataObservable: Observable<Optional<SignedDataListener.SignedData>> = signedData

    override fun handleSignedData(signedData: SignedDataListener.SignedData?) =
        this.signedData.onNext(Optional.of(signedData))
}
