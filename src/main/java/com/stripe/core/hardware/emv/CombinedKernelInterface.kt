package com.stripe.core.hardware.emv

import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.TransactionType

/** The kernel together with its controls: the transaction type, cancel and the card's status. */
interface CombinedKernelInterface : KernelInterface {
    /**
     * Read by ReaderController.disable and passed to the device side.
     */
    val cardStatus: CardStatus
    /**
     * KernelAutomator resets its auth delegate and phase here, so call this before each
     * transaction.
     */
    fun setTransactionType(transactionType: TransactionType)
    fun cancel()
}
