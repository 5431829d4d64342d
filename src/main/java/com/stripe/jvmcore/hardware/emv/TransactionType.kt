package com.stripe.jvmcore.hardware.emv

/**
 * Whether the kernel transaction charges the card or returns money.
 */
enum class TransactionType { PAYMENT, REFUND }
