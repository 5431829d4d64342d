package com.stripe.cots.aidlservice;

import com.stripe.sentry.http.ErrorReporter;

/** The client on the service, first link of the chain that ServiceModule builds. */
public final class Build {
    final As service;

    public Build(As service, ErrorReporter errorReporter) {
        this.service = service;
    }

    @Override
    public String toString() {
        return "Build(" + service + ")";
    }
}
