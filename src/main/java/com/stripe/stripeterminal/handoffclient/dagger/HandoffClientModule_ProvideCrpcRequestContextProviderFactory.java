/*
 * Adapts the module's provideCrpcRequestContextProvider method to Dagger's Factory interface. The
 * component uses it two ways: through an uncached provider feeding the AidlWireClient factory, and
 * through the static method called directly for each controller.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.jvmcore.crpcclient.CrpcClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandoffClientModule_ProvideCrpcRequestContextProviderFactory implements Factory<CrpcClient.CrpcRequestContextProvider> {
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideCrpcRequestContextProviderFactory(HandoffClientModule module) {
        this.module = module;
    }

    @Override
    public CrpcClient.CrpcRequestContextProvider get() {
        return provideCrpcRequestContextProvider(module);
    }

    public static HandoffClientModule_ProvideCrpcRequestContextProviderFactory create(HandoffClientModule module) {
        return new HandoffClientModule_ProvideCrpcRequestContextProviderFactory(module);
    }

    /**
     * Each call goes back to the module with no caching, and checkNotNullFromProvides throws a
     * NullPointerException if the module returns null.
     */
    public static CrpcClient.CrpcRequestContextProvider provideCrpcRequestContextProvider(HandoffClientModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideCrpcRequestContextProvider());
    }
}
