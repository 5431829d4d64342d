/*
 * Treats the charge attempt summary as a pass-through state: entering it immediately ends the
 * transaction by moving to the empty state.
 */
package com.stripe.stripeterminal.internal.common.transaction

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ChargeAttemptSummaryHandler @Inject constructor() :
  TransactionStateHandler(TransactionState.CHARGE_ATTEMPT_SUMMARY) {

  override fun onEnter(current: ApplicationData?, from: TransactionState?) {
    transitionTo(TransactionState.EMPTY, "Transaction finished")
  }
}
