package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.UsbScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter

/**
 * Writes the counter into the builder's unexpected_disconnect field. The first parameter is the
 * builder despite its name.
 */
internal object UnexpectedDisconnectSetter : (UsbScope.Builder, Counter) -> Unit {
    override fun invoke(incrementCounter: UsbScope.Builder, event: Counter) {
        incrementCounter.unexpected_disconnect = event
    }
}
