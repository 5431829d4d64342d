package com.stripe.jvmcore.transaction

/** A payment that a reader can collect. */
interface CollectiblePayment
