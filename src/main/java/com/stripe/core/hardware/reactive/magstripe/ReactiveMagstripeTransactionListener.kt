package com.stripe.core.hardware.reactive.magstripe

import com.stripe.jvmcore.hardware.magstripe.MagstripeTransactionListener

/** Receives the results of magstripe transactions. */
class ReactiveMagstripeTransactionListener : MagstripeTransactionListener
