/*
 * Enables the reader for collection on entry, except for extended attempts, then moves to payment
 * processing when the card status, a summary error or a recorded payment signals progress.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.ReaderController
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.transaction.ChargeAttempt
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class CollectHandler @Inject constructor(
  private val readerController: ReaderController
) : TransactionStateHandler(TransactionState.COLLECT) {

  override fun onEnter(current: ApplicationData?, from: TransactionState?) {
    when (current?.summary?.chargeAttempt) {
      is ChargeAttempt.ExtendedAttempt -> {
        // Extended attempts do not re-enable the reader
      }
      else -> {
        // With no summary or no reader configuration, the reader is not enabled.
        current?.summary?.readerConfiguration?.let {
          readerController.enable(it)
        }
      }
    }
  }

  override fun onApplicationDataUpdate(new: ApplicationData, old: ApplicationData?) {
    // Conditions are checked in order and only the first match sets the transition reason; for
    // example, an inserted card being processed wins over a summary error. If none match, the
    // handler stays in collect.
    when {
      new.cardStatus == CardStatus.CARD_PROCESSING ->
        transitionTo(TransactionState.PAYMENT_PROCESSING, "Contact")
      new.cardStatus == CardStatus.CARD_NOT_WORKING ->
        transitionTo(TransactionState.PAYMENT_PROCESSING, "Contact - bad insert")
      new.summary?.error != null ->
        transitionTo(TransactionState.PAYMENT_PROCESSING, "Transaction error")
      new.summary?.hasPayment == true -> {
        transitionTo(TransactionState.PAYMENT_PROCESSING, "Magstripe or contactless")
      }
    }
  }
}
