package com.stripe.core.hardware.reactive.emv

import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.hardware.status.ReaderInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** Publishes what the reader reports about itself. */
class ReactiveConfigurationListener : ConfigurationListener {
    /**
     * A PublishSubject replays nothing, so a subscriber only sees reader info reported after it
     * subscribes.
     */
    private val readerInfo = PublishSubject.create<ReaderInfo>()
    val readerInfoObservable: Observable<ReaderInfo> = readerInfo

    override fun handleReaderInfo(readerInfo: ReaderInfo) = this.readerInfo.onNext(readerInfo)
}
