package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.hardware.emv.TransactionResult
import io.reactivex.rxjava3.functions.Function

/**
 * Stateless singleton that discards the transaction result and maps it to Unit.
 */
internal object TransactionResultConsumer : Function<TransactionResult.Result, Unit> {
    /**
     * Every transaction result yields exactly one Unit, so mapping keeps the number of emissions
     * unchanged.
     */
    override fun apply(it: TransactionResult.Result) = Unit
}
