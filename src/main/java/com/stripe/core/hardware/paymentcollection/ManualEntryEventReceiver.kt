package com.stripe.core.hardware.paymentcollection

/** Receives the reader's manual-entry events. */
interface ManualEntryEventReceiver
