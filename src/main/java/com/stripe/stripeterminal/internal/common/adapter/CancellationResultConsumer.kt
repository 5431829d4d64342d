package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.hardware.status.CancellationType
import io.reactivex.rxjava3.functions.Function

/**
 * Stateless singleton that discards the cancellation type and maps it to Unit.
 */
internal object CancellationResultConsumer : Function<CancellationType, Unit> {
    /**
     * Every cancellation type yields exactly one Unit, so mapping keeps the number of emissions
     * unchanged.
     */
    override fun apply(it: CancellationType) = Unit
}
