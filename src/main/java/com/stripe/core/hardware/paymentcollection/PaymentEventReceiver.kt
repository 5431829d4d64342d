package com.stripe.core.hardware.paymentcollection

/** Receives the reader's payment events. */
interface PaymentEventReceiver
