package com.stripe.jvmcore.hardware.status

/**
 * Card insertion and removal are the only reader events here.
 */
enum class ReaderEvent { CARD_INSERTED, CARD_REMOVED }
