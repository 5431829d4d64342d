/*
 * Declares three Singleton bindings that chain together: a Build from the service source and error
 * reporter, a Dashboard wrapping that Build, and a Billing from the Dashboard plus an error
 * reporter.
 */
package com.sdk.inject;

import com.sdk.service.ServiceSource;
import com.stripe.cots.aidlservice.Dashboard;
import com.stripe.sentry.http.ErrorReporter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ServiceModule {
    public static final ServiceModule INSTANCE = new ServiceModule();

    private ServiceModule() {
    }

    @Provides
    @Singleton
    public final com.stripe.cots.aidlservice.Build provideBuild(ServiceSource service, ErrorReporter errorReporter) {
        // The ServiceSource is cast to As, so a source of any other type fails here with
        // ClassCastException.
        return new com.stripe.cots.aidlservice.Build((com.stripe.cots.aidlservice.As) service, errorReporter);
    }

    @Provides
    @Singleton
    public final Dashboard provideDashboard(com.stripe.cots.aidlservice.Build client) {
        return new Dashboard(client);
    }

    @Provides
    @Singleton
    public final com.stripe.cots.aidlservice.Billing provideClient(Dashboard cotsDevice, ErrorReporter errorReporter) {
        return new com.stripe.cots.aidlservice.Billing(cotsDevice, errorReporter);
    }
}
