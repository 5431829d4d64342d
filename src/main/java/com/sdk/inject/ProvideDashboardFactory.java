/*
 * Dagger factory for the Dashboard binding: get obtains a Build from its single provider, wraps it
 * through ServiceModule.INSTANCE.provideDashboard and rejects a null result before returning it.
 */
package com.sdk.inject;

import com.stripe.cots.aidlservice.Dashboard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDashboardFactory implements Factory {
    private final Provider<com.stripe.cots.aidlservice.Build> clientProvider;

    private ProvideDashboardFactory(Provider<com.stripe.cots.aidlservice.Build> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static ProvideDashboardFactory create(Provider<com.stripe.cots.aidlservice.Build> clientProvider) {
        return new ProvideDashboardFactory(clientProvider);
    }

    @Override // javax.inject.Provider
    public final Object get() {
        Dashboard provideDashboard = ServiceModule.INSTANCE.provideDashboard(this.clientProvider.get());
        return Preconditions.checkNotNullFromProvides(provideDashboard);
    }
}
