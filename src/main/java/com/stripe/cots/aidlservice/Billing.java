package com.stripe.cots.aidlservice;

import com.stripe.sentry.http.ErrorReporter;

/** The end of the chain that ServiceModule builds, over the {@link Dashboard}. */
public final class Billing {
    final Dashboard device;

    public Billing(Dashboard device, ErrorReporter errorReporter) {
        this.device = device;
    }

    @Override
    public String toString() {
        return "Billing(" + device + ")";
    }
}
