package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.transaction.CollectiblePayment

/** An adapter that stands between the SDK and a reader; [logger] is tagged with the adapter. */
internal abstract class ProxiedAdapter(val logger: Log) {
    abstract fun collectiblePayment(): CollectiblePayment?
}
