package com.stripe.jvmcore.hardware

import com.stripe.jvmcore.hardware.emv.TransactionType

/** What a reader is enabled for: the EMV transaction type and the card readers to turn on. */
data class ReaderConfiguration(
    val emvTransactionType: TransactionType,
    val readersEnabled: Set<ReaderType>,
) {
    enum class ReaderType { MAGSTRIPE, CONTACT, CONTACTLESS }
}
