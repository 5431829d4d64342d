package com.stripe.jvmcore.currency

/** An amount in the minor units of its currency (an ISO 4217 code, e.g. "usd" or "JPY"). */
data class Amount(val value: Long, val currency: String)
