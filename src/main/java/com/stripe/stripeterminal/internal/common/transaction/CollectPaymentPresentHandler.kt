/*
 * Reacts to a collected payment. Entering the state may disable the reader, and each data update
 * picks the next state from the kind of charge attempt in the summary.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.ReaderController
import com.stripe.jvmcore.transaction.ChargeAttempt

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class CollectPaymentPresentHandler @Inject constructor(
  private val readerController: ReaderController
) : TransactionStateHandler(TransactionState.COLLECT_PAYMENT_PRESENT) {

  public override fun onEnter(
    current: ApplicationData?,
    from: TransactionState?
  ) {
    if (from != TransactionState.PAYMENT_COMPLETE) {
      // Unless we came back from payment completion, we need to disable the reader
      readerController.disable()
    }
  }

  public override fun onApplicationDataUpdate(
    data: ApplicationData,
    old: ApplicationData?
  ) {
    // A completed attempt goes to the summary screen and an extended attempt goes back to collect.
    // A null summary, or any other attempt, causes no transition.
    if (data.summary?.chargeAttempt is ChargeAttempt.CompletedAttempt) {
      transitionTo(TransactionState.CHARGE_ATTEMPT_SUMMARY, "Showing charge attempt summary")
    } else if (data.summary?.chargeAttempt is ChargeAttempt.ExtendedAttempt) {
      transitionTo(TransactionState.COLLECT, "Re-attempting collect")
    }
  }
}
