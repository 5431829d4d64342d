package com.stripe.jvmcore.hardware.magstripe

/** Receives the results of magstripe transactions. */
interface MagstripeTransactionListener
