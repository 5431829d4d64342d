/*
 * Dispatches requests out of the idle state. Each data update first resets the transaction
 * repository's context. It then checks, in this order, the update state, connection state,
 * transaction type and card status, and calls transitionTo for each match. None of the checks
 * returns early, so one update that matches several checks calls transitionTo more than once, in
 * the order above.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.readerconnection.ConnectionState
import com.stripe.core.readerupdate.UpdateState
import com.stripe.core.transaction.Transaction
import com.stripe.core.transaction.TransactionRepository
import com.stripe.jvmcore.hardware.emv.CardStatus

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class EmptyHandler @Inject constructor(
  private val transactionRepository: TransactionRepository
) : TransactionStateHandler(TransactionState.EMPTY) {

  public override fun onApplicationDataUpdate(
    data: ApplicationData,
    old: ApplicationData?
  ) {
    // The reset runs on every update, even when no transition follows.
    transactionRepository.resetContext()

    // Null summaries fall into the empty else branches, so a missing part of the data never
    // requests a transition.
    when (data.updateSummary?.state) {
      UpdateState.CHECKING_FOR_UPDATE -> transitionTo(
        TransactionState.CHECK_FOR_UPDATE,
        "Check for update requested"
      )
      UpdateState.INSTALLING_UPDATE -> transitionTo(
        TransactionState.INSTALL_UPDATES,
        "Installing updates"
      )
      else -> {
      }
    }

    when (data.connectionSummary?.state) {
      ConnectionState.DISCOVERING -> transitionTo(
        TransactionState.DISCOVER,
        "Discovery requested"
      )
      ConnectionState.CONNECTING -> transitionTo(
        TransactionState.CONNECT,
        "Connect requested"
      )
      ConnectionState.STARTING_SESSION -> transitionTo(
        TransactionState.START_SESSION,
        "Start session requested"
      )
      ConnectionState.DISCONNECTING -> transitionTo(
        TransactionState.DISCONNECT,
        "Disconnect requested"
      )
      else -> {
      }
    }
    // Payment method, reusable card, Interac refund and SetupIntent requests all lead to COLLECT
    // and differ only in the reason logged. Tipping selection has its own state.
    when (data.summary?.type) {
      Transaction.Type.PAYMENT_METHOD -> transitionTo(TransactionState.COLLECT, "Payment method requested")
      Transaction.Type.REUSABLE_CARD -> transitionTo(TransactionState.COLLECT, "Reusable card requested")
      Transaction.Type.INTERAC_REFUND -> transitionTo(TransactionState.COLLECT, "Interac refund requested")
      Transaction.Type.SETUP_INTENT -> transitionTo(
        TransactionState.COLLECT,
        "Payment method for SetupIntent requested"
      )
      Transaction.Type.TIPPING_SELECTION -> transitionTo(
        TransactionState.TIPPING_SELECTION,
        "Tipping selection requested"
      )
      else -> {
      }
    }

    when (data.cardStatus) {
      // Only CARD_IDLE leads anywhere; every other card status is ignored here.
      CardStatus.CARD_IDLE -> transitionTo(TransactionState.REMOVE, "Remove requested")
      else -> {
      }
    }
  }
}
