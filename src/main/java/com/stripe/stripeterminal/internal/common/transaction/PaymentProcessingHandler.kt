/*
 * Runs the PAYMENT_PROCESSING state, choosing the next state on each data update and once more on
 * entry. A pending confirmation takes precedence and routes to the matching selection state.
 * Without one, the handler waits while the card is processing, and otherwise sends a payment, an
 * error or a removed card on to PAYMENT_COMPLETE.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.Confirmation

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class PaymentProcessingHandler @Inject constructor() :
  TransactionStateHandler(TransactionState.PAYMENT_PROCESSING) {

  public override fun onEnter(
    current: ApplicationData?,
    from: TransactionState?
  ) {
    // Evaluate the current data right away on entry
    current?.let { onApplicationDataUpdate(it, it) }
  }

  public override fun onApplicationDataUpdate(
    data: ApplicationData,
    old: ApplicationData?
  ) {
    val hasConfirmation = data.summary?.confirmation != null
    val cardProcessing = data.cardStatus == CardStatus.CARD_PROCESSING
    val cardRemoved = data.cardStatus == CardStatus.NO_CARD
    val hasPayment = data.summary?.hasPayment == true
    val hasError = data.summary?.error != null
    val confirmation = data.summary?.confirmation

    if (hasConfirmation) {
      // A confirmation indicates that the transaction should pause awaiting input.
      if (confirmation is Confirmation.ApplicationSelection) {
        transitionTo(
          TransactionState.APPLICATION_SELECTION,
          "Application selection confirmation requested"
        )
      } else if (confirmation is Confirmation.AccountSelection) {
        transitionTo(
          TransactionState.ACCOUNT_SELECTION,
          "Account selection confirmation requested"
        )
      } else if (confirmation is Confirmation.LanguageSelection) {
        transitionTo(
          TransactionState.LANGUAGE_SELECTION,
          "Language selection confirmation requested"
        )
      } else if (confirmation is Confirmation.Pin) {
        // No side effect
      }
    } else {
      if (cardProcessing) {
        // Card is still present. This just gives processing time before giving up
        LOGGER.d("Waiting for card to finish processing")
      } else if (hasPayment) {
        transitionTo(TransactionState.PAYMENT_COMPLETE, "Collected successfully")
      } else if (hasError) {
        transitionTo(TransactionState.PAYMENT_COMPLETE, "Failed to collect: ${data.summary?.error}")
      } else if (cardRemoved) {
        transitionTo(TransactionState.PAYMENT_COMPLETE, "Card removed too soon")
      }
    }
  }
}
