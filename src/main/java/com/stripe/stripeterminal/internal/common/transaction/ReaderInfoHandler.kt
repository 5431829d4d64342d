package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.ReaderController

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Asks for reader info once a connection reaches the fetching stage.
 */
@Singleton
internal class ReaderInfoHandler @Inject constructor(
  private val readerController: ReaderController
) : TransactionStateHandler(TransactionState.READER_INFO) {

  public override fun onEnter(current: ApplicationData?, from: TransactionState?) {
    // The request is sent only after a move from CONNECT, so re-entry from elsewhere does not ask
    // again.
    if (from == TransactionState.CONNECT) {
      // If we got here from connecting, then we need to fetch info
      readerController.requestReaderInfo()
    }
  }
}
