package com.stripe.core.transaction

import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.hardware.emv.Confirmation
import com.stripe.jvmcore.transaction.ChargeAttempt

/** The state of the transaction in progress. */
data class Summary(
    val type: Transaction.Type? = null,
    val chargeAttempt: ChargeAttempt? = null,
    val hasPayment: Boolean = false,
    val error: Transaction.Error? = null,
    val confirmation: Confirmation? = null,
    val readerConfiguration: ReaderConfiguration? = null
)
