package com.stripe.core.hardware.reactive.updates

import com.stripe.core.hardware.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** Publishes the software version the reader should run; absent when it names none. */
class ReactiveReaderUpdateListener {
    /**
     * Wrapped in Optional because RxJava subjects cannot carry null. Earlier versions are not
     * replayed.
     */
    private val targetVersion = PublishSubject.create<Optional<String>>()
    val readerTargetVersionObservable: Observable<Optional<String>> = targetVersion

    fun handleTargetVersion(version: String?) = targetVersion.onNext(Optional.of(version))
}
