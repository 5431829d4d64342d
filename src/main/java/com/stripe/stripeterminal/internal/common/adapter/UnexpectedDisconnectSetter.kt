/*
 * A stateless singleton implementing a two-argument function type, usable wherever a
 * (UsbScope.Builder, Counter) -> Unit callback is expected.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.UsbScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.metrictype.Counter

/**
 * Writes the counter into the builder's unexpected_disconnect field.
 */
internal object UnexpectedDisconnectSetter : (UsbScope.Builder, Counter) -> Unit {
    /**
     * Mutates the given builder in place, replacing any earlier value.
     */
    override fun invoke(builder: UsbScope.Builder, counter: Counter) {
        builder.unexpected_disconnect = counter
    }
}
