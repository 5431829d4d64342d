/*
 * Drives the DISCOVER state: entering it from EMPTY starts discovery using the reader classes and
 * connection type from the connection summary.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.DiscoveryController

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class DiscoveryHandler @Inject constructor(
  private val discoveryController: DiscoveryController
) : TransactionStateHandler(TransactionState.DISCOVER) {

  public override fun onEnter(
    current: ApplicationData?,
    from: TransactionState?
  ) {
    if (from == TransactionState.EMPTY) {
      // If we got here from an empty state, then we need to start discovering
      val readerClasses = current?.connectionSummary?.readerClasses
      val connectionType = current?.connectionSummary?.connectionType

      // Both values must be present. If either of them, or the summary itself, is null, discovery
      // is not started.
      if (readerClasses != null && connectionType != null) {
        discoveryController.discover(readerClasses, connectionType)
      }
    }
  }
}
