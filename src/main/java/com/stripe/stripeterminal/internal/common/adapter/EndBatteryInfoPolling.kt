package com.stripe.stripeterminal.internal.common.adapter

// Empty callback for ending battery info polling
internal object EndBatteryInfoPolling : () -> Unit {
    /**
     * Does nothing by design; callers only need a callback that returns.
     */
    override fun invoke() {
        // nothing to implement here
    }
}
