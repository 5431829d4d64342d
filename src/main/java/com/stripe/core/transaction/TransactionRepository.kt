package com.stripe.core.transaction

/** Holds the context of the transaction in progress. */
class TransactionRepository
