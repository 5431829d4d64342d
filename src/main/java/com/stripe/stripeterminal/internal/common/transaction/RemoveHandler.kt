package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.ReaderController
import com.stripe.core.readerconnection.ConnectionState
import com.stripe.jvmcore.hardware.emv.CardStatus

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Waits for the card to be removed after a transaction has ended.
 */
@Singleton
internal class RemoveHandler @Inject constructor(
  private val readerController: ReaderController
) : TransactionStateHandler(TransactionState.REMOVE) {

  public override fun onApplicationDataUpdate(data: ApplicationData, old: ApplicationData?) {
    val cardRemoved = data.cardStatus == CardStatus.NO_CARD

    // Disconnection is checked first, so it wins even when the card is already gone.
    if (data.connectionSummary?.state == ConnectionState.DISCONNECTING) {
      // When removing the card leads to disconnection, we deliberately don't transition off to
      // already cancelled transaction.
      transitionTo(TransactionState.DISCONNECT)
    } else if (cardRemoved) {
      // We need to transition out anyway if the card has been removed to keep the state machine in
      // an acceptable state.
      transitionTo(TransactionState.EMPTY, "Card removed, transaction already cancelled")
    }
  }
}
