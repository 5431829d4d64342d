/*
 * Keeps the transaction in application selection while the summary still asks for an application
 * choice, then moves to payment processing; a missing summary also counts as answered.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.jvmcore.hardware.emv.Confirmation
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ApplicationSelectionHandler @Inject constructor() :
  TransactionStateHandler(TransactionState.APPLICATION_SELECTION) {

  override fun onApplicationDataUpdate(new: ApplicationData, old: ApplicationData?) {
    val confirmation = new.summary?.confirmation
    if (confirmation !is Confirmation.ApplicationSelection) {
      transitionTo(TransactionState.PAYMENT_PROCESSING, "Application selected")
    }
  }
}
