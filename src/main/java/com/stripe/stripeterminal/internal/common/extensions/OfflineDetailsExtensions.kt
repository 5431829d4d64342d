/*
 * Converts public offline details into the core transaction model, copying only the id and storage
 * time.
 */
package com.stripe.stripeterminal.internal.common.extensions

import com.stripe.stripeterminal.external.models.OfflineDetails
import com.stripe.jvmcore.transaction.OfflineDetails as TransactionOfflineDetails

internal val OfflineDetails.transactionOfflineDetails
  get() = TransactionOfflineDetails(id, storedAt)
