package com.stripe.core.hardware.reactive.emv

import com.stripe.core.hardware.emv.AuthRequest
import com.stripe.core.hardware.emv.EmvTransactionListener
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.TransactionResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/** Publishes the kernel's auth requests, results and card status as streams. */
class ReactiveEmvTransactionListener : EmvTransactionListener {
    private val authRequests = PublishSubject.create<AuthRequest>()
    private val results = PublishSubject.create<TransactionResult>()
    private val cardStatus = BehaviorSubject.createDefault(CardStatus.NO_CARD)

    val authRequestObservable: Observable<AuthRequest> = authRequests
    val transactionResultObservable: Observable<TransactionResult> = results
    val cardStatusObservable: Observable<CardStatus> = cardStatus

    override fun handleAuthRequest(authRequest: AuthRequest) = authRequests.onNext(authRequest)
    override fun handleTransactionResult(transactionResult: TransactionResult) = results.onNext(transactionResult)
    override fun handleCardStatus(cardStatus: CardStatus) = this.cardStatus.onNext(cardStatus)
}
