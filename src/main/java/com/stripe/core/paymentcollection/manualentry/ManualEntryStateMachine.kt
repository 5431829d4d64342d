package com.stripe.core.paymentcollection.manualentry

/** The state machine of a manually entered card. */
class ManualEntryStateMachine
