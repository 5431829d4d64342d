/*
 * Dagger factory for the Billing binding: get takes a Dashboard and an ErrorReporter from its
 * providers and hands them to ServiceModule.INSTANCE.provideClient. The Dashboard it needs is
 * itself built from a Build by the dashboard factory.
 */
package com.sdk.inject;

import com.stripe.cots.aidlservice.Dashboard;
import com.stripe.sentry.http.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideClientFactory implements Factory {
    private final Provider<Dashboard> cotsDeviceProvider;
    private final Provider<ErrorReporter> errorReporterProvider;

    private ProvideClientFactory(Provider<Dashboard> cotsDeviceProvider, Provider<ErrorReporter> errorReporterProvider) {
        this.cotsDeviceProvider = cotsDeviceProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    public static ProvideClientFactory create(Provider<Dashboard> cotsDeviceProvider, Provider<ErrorReporter> errorReporterProvider) {
        return new ProvideClientFactory(cotsDeviceProvider, errorReporterProvider);
    }

    @Override // javax.inject.Provider
    public final Object get() {
        com.stripe.cots.aidlservice.Billing provideClient = ServiceModule.INSTANCE.provideClient(this.cotsDeviceProvider.get(), this.errorReporterProvider.get());
        // A null from provideClient is turned into a NullPointerException here instead of being
        // returned.
        return Preconditions.checkNotNullFromProvides(provideClient);
    }
}
