/*
 * Dagger factory for the Build binding: get pulls a ServiceSource and an ErrorReporter from its
 * two providers and passes them to ServiceModule.INSTANCE.provideBuild. Instances come only from
 * create, since the constructor is private.
 */
package com.sdk.inject;

import com.sdk.service.ServiceSource;
import com.stripe.sentry.http.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientFactory implements Factory {
    private final Provider<ErrorReporter> errorReporterProvider;
    private final Provider<ServiceSource> serviceProvider;

    private ClientFactory(Provider<ServiceSource> serviceProvider, Provider<ErrorReporter> errorReporterProvider) {
        this.serviceProvider = serviceProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    public static ClientFactory create(Provider<ServiceSource> serviceProvider, Provider<ErrorReporter> errorReporterProvider) {
        return new ClientFactory(serviceProvider, errorReporterProvider);
    }

    @Override // javax.inject.Provider
    public final Object get() {
        com.stripe.cots.aidlservice.Build provideBuild = ServiceModule.INSTANCE.provideBuild(this.serviceProvider.get(), this.errorReporterProvider.get());
        // checkNotNullFromProvides throws a NullPointerException if the module returned null,
        // rather than letting null enter the graph.
        return Preconditions.checkNotNullFromProvides(provideBuild);
    }
}
