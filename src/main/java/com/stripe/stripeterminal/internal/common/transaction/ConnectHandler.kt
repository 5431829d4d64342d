/*
 * Drives the CONNECT state. Entering it straight from EMPTY asks the reader controller to connect
 * to the device in the connection summary. Later data updates leave the state once the connection
 * reports fetching info or disconnecting.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.ReaderController
import com.stripe.core.readerconnection.ConnectionState

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ConnectHandler @Inject constructor(
  private val readerController: ReaderController
) : TransactionStateHandler(TransactionState.CONNECT) {

  public override fun onEnter(
    current: ApplicationData?,
    from: TransactionState?
  ) {
    // Entries from any other state start no connection. A null summary or device also skips the
    // call.
    if (from == TransactionState.EMPTY) {
      // If we got here straight from an empty state, then we need to connect to the reader
      current?.connectionSummary?.device?.let { device ->
        readerController.connect(device)
      }
    }
  }

  public override fun onApplicationDataUpdate(
    data: ApplicationData,
    old: ApplicationData?
  ) {
    // Any other connection state, or a null summary, causes no transition.
    if (data.connectionSummary?.state == ConnectionState.FETCHING_INFO) {
      transitionTo(TransactionState.READER_INFO)
    } else if (data.connectionSummary?.state == ConnectionState.DISCONNECTING) {
      transitionTo(TransactionState.DISCONNECT)
    }
  }
}
