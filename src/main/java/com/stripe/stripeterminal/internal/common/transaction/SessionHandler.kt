package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.ReaderController

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Starts a reader session on entry to START_SESSION.
 */
@Singleton
internal class SessionHandler @Inject constructor(
  private val readerController: ReaderController
) : TransactionStateHandler(TransactionState.START_SESSION) {

  public override fun onEnter(current: ApplicationData?, from: TransactionState?) {
    // Only entry from EMPTY starts a session, and only when a device is known.
    if (from == TransactionState.EMPTY) {
      // If we got here from an empty state, then we need to start connecting a session
      current?.connectionSummary?.device?.let { device ->
        readerController.startSession(device)
      }
    }
  }
}
