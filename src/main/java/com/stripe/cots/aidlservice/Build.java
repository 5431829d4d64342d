package com.stripe.cots.aidlservice;

import com.stripe.sentry.http.ErrorReporter;

/** The client on the service, first link of the chain that ServiceModule builds. */
public final class Build {
    final As service;
    final ErrorReporter errorReporter;

    public Build(As service, ErrorReporter errorReporter) {
        this.service = service;
        this.errorReporter = errorReporter;
    }

    @Override
    public String toString() {
        return "Build(" + service + ")";
    }
}
