package com.stripe.jvmcore.hardware.emv

/** Whether a reader must be polled after a transaction to learn that the card was removed. */
enum class CheckForCardBehavior { NONE, POLL_FOR_CARD_REMOVAL }
