package com.stripe.core.hardware.emv

import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.TransactionResult

/**
 * KernelAutomator reports every card status change here, after storing it.
 */
interface EmvTransactionListener {
    fun handleAuthRequest(authRequest: AuthRequest)
    fun handleTransactionResult(transactionResult: TransactionResult)
    fun handleCardStatus(cardStatus: CardStatus)
}
