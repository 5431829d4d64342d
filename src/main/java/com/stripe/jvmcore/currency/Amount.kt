package com.stripe.jvmcore.currency

/** An amount in the currency's smallest unit. */
data class Amount(val value: Long, val currency: String)
