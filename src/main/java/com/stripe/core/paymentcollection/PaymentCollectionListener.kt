package com.stripe.core.paymentcollection

/** Told about a payment collection's progress. */
interface PaymentCollectionListener
