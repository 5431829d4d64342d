/*
 * Decides where a finished attempt goes next, and calls transitionTo as soon as PAYMENT_COMPLETE
 * is entered, whichever branch applies.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.core.transaction.Transaction
import com.stripe.jvmcore.hardware.status.CancellationType

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class PaymentCompleteHandler @Inject constructor(
  private val statusListener: ReaderStatusListener
) : TransactionStateHandler(TransactionState.PAYMENT_COMPLETE) {

  public override fun onEnter(
    current: ApplicationData?,
    from: TransactionState?
  ) {
    // If we got to payment complete, then our payment either succeeded, failed or was cancelled.
    val summary = current?.summary
    // A recorded payment takes precedence over any error. A TERMINATED error reports a
    // cancellation to the status listener before returning to EMPTY. Anything else, including a
    // null summary, goes back to COLLECT.
    if (summary != null && summary.hasPayment) {
      transitionTo(TransactionState.COLLECT_PAYMENT_PRESENT, "Collect completed")
    } else if (summary?.error == Transaction.Error.TERMINATED) {
      statusListener.handleCancellation(CancellationType.CANCEL_DURING_OPERATION)
      transitionTo(TransactionState.EMPTY, "Transaction cancelled")
    } else {
      transitionTo(TransactionState.COLLECT, "Collect failed")
    }
  }
}
