package com.stripe.core.transaction

import com.stripe.core.paymentcollection.PaymentCollectionCoordinator.PaymentCollectionContext

/** Holds the context of the transaction in progress. */
class TransactionRepository {
    /**
     * Null when no transaction is in progress. The setter is public, so any holder can replace the
     * value.
     */
    var context: PaymentCollectionContext? = null

    /** Drops the context, so nothing of an earlier transaction carries forward. */
    fun resetContext() {
        context = null
    }
}
