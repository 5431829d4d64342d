/*
 * Drives the DISCONNECT state by asking the reader controller, on entry, to disconnect the device
 * in the connection summary.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.ReaderController

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class DisconnectHandler @Inject constructor(
  private val readerController: ReaderController
) : TransactionStateHandler(TransactionState.DISCONNECT) {

  public override fun onEnter(
    current: ApplicationData?,
    from: TransactionState?
  ) {
    // Only these states hand over to us with a reader that still needs disconnecting
    val fromStates = listOf(TransactionState.EMPTY, TransactionState.CONNECT, TransactionState.REMOVE)

    if (from in fromStates) {
      // A null summary or device skips the call, so no disconnect is requested.
      current?.connectionSummary?.device?.let { device ->
        readerController.disconnect(device)
      }
    }
  }
}
