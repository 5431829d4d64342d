package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.ManualEntryEventReceiver
import com.stripe.core.hardware.paymentcollection.PaymentEventReceiver

/** Takes the reader's payment and manual entry events for the payment collection state machine. */
class PaymentCollectionEventDelegate : PaymentEventReceiver, ManualEntryEventReceiver
