package com.stripe.core.hardware.paymentcollection

/** What a payment collection is for. */
enum class TransactionType {
    /**
     * A payment collection is either a payment or a refund.
     */
    PAYMENT,
    REFUND
}
