/*
 * Holds the LANGUAGE_SELECTION state until the summary's confirmation is no longer a language
 * selection, then returns to PAYMENT_PROCESSING.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.jvmcore.hardware.emv.Confirmation

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class LanguageSelectionHandler @Inject constructor() :
  TransactionStateHandler(TransactionState.LANGUAGE_SELECTION) {

  public override fun onApplicationDataUpdate(
    data: ApplicationData,
    old: ApplicationData?
  ) {
    // A null summary or null confirmation also counts as selected and moves on.
    if (data.summary?.confirmation !is Confirmation.LanguageSelection) {
      transitionTo(TransactionState.PAYMENT_PROCESSING, "Language selected")
    }
  }
}
