package com.stripe.jvmcore.transaction

import java.util.Date

/** The offline part of a transaction: the stored payment's id and when it was stored. */
data class OfflineDetails(val id: String?, val storedAt: Date)
