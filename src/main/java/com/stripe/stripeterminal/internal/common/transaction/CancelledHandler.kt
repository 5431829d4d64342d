/*
 * Stops whatever was running in the state a transaction was cancelled from, then always moves to
 * the empty state.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.DiscoveryController
import com.stripe.core.hardware.ReaderController
import com.stripe.core.readerupdate.UpdateInstaller
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class CancelledHandler @Inject constructor(
  private val discoveryController: DiscoveryController,
  private val readerController: ReaderController,
  private val updateInstaller: UpdateInstaller
) : TransactionStateHandler(TransactionState.CANCELLED) {

  override fun onEnter(current: ApplicationData?, from: TransactionState?) {
    if (from == TransactionState.TIPPING_SELECTION) {
      // Tip selection is stopped here instead of cancelling the reader.
      readerController.stopTippingSelection()
    } else if (
      from !in listOf(
        TransactionState.REMOVE,
        TransactionState.DISCOVER,
        TransactionState.CONNECT,
        TransactionState.DISCONNECT,
        TransactionState.READER_INFO,
        TransactionState.CHECK_FOR_UPDATE,
        TransactionState.INSTALL_UPDATES,
        TransactionState.START_SESSION
      )
    ) {
      // Reached for any origin outside the list, including a null one; for example, cancelling
      // from PAYMENT_PROCESSING runs the reader cancel.
      readerController.cancel()
    } else if (from == TransactionState.INSTALL_UPDATES) {
      // INSTALL_UPDATES is in the excluded list, so it skips the reader cancel and lands here
      // instead.
      updateInstaller.cancel()
    }

    // This check is independent of the branches above, so cancelling from CONNECT skips the reader
    // cancel but still stops discovery.
    if (from in listOf(TransactionState.DISCOVER, TransactionState.CONNECT, TransactionState.DISCONNECT, TransactionState.READER_INFO)) {
      discoveryController.stopDiscover()
    }
    transitionTo(TransactionState.EMPTY, "Transaction cancelled")
  }
}
