/*
 * On entering the update check, requests a full settings read from the reader, including secret
 * fields and with the cache invalidated, but only when the update summary reports a check in
 * progress.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController
import com.stripe.core.readerupdate.UpdateState
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class CheckForUpdateHandler @Inject constructor(
  private val readerConfigurationUpdateController: ReaderConfigurationUpdateController
) : TransactionStateHandler(TransactionState.CHECK_FOR_UPDATE) {

  override fun onEnter(current: ApplicationData?, from: TransactionState?) {
    // Null application data, a missing update summary or any other update state cancels the
    // transaction instead.
    when (current?.updateSummary?.state) {
      UpdateState.CHECKING_FOR_UPDATE -> {
        readerConfigurationUpdateController.readSettings(
          updateAllSettings = true,
          updateSecretFields = true,
          invalidateCache = true
        )
      }
      else -> transitionTo(TransactionState.CANCELLED)
    }
  }
}
