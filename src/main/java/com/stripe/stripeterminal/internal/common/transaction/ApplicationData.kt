package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.tipping.TipSelectionResult
import com.stripe.core.readerconnection.ConnectionSummary
import com.stripe.core.readerupdate.UpdateSummary
import com.stripe.core.transaction.Summary
import com.stripe.jvmcore.hardware.emv.CardStatus

/**
 * Data that is recorded from local Core systems.
 *
 * @property connectionSummary The current state of connection events..
 * @property summary The current state of the transaction.
 * @property updateSummary The current state of Updates.
 * @property cardStatus The current status of the card on the reader's EMV slot.
 */
internal data class ApplicationData(
  val connectionSummary: ConnectionSummary? = null,
  val summary: Summary? = null,
  val updateSummary: UpdateSummary? = null,
  val cardStatus: CardStatus = CardStatus.NO_CARD,
  val tipSelectionResult: TipSelectionResult? = null
)
