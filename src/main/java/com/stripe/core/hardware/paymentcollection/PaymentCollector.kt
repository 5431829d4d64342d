package com.stripe.core.hardware.paymentcollection

/** The reader side of a payment collection. */
class PaymentCollector
