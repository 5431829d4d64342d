package com.stripe.core.transaction

/** The kinds of transaction and the errors one can end with. */
object Transaction {
    enum class Type { PAYMENT_METHOD, REUSABLE_CARD, INTERAC_REFUND, SETUP_INTENT, TIPPING_SELECTION }

    /**
     * A transaction can end with only this one error.
     */
    enum class Error { TERMINATED }
}
