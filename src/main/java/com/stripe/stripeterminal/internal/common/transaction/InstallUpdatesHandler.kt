/*
 * Drives the INSTALL_UPDATES state by handing the current update summary to the update installer
 * on entry, whatever state it came from.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.readerupdate.UpdateInstaller

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class InstallUpdatesHandler @Inject constructor(
  private val updateInstaller: UpdateInstaller
) : TransactionStateHandler(TransactionState.INSTALL_UPDATES) {

  public override fun onEnter(
    current: ApplicationData?,
    from: TransactionState?
  ) {
    // Install the pending update, if there is one
    current?.updateSummary?.let {
      updateInstaller.install(it)
    }
  }
}
