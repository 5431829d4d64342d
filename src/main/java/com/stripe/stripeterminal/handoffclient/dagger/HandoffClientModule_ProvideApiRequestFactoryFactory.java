/*
 * Adapts the module's provideApiRequestFactory method to Dagger's Factory interface; both get()
 * and the static provideApiRequestFactory end in one module call.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandoffClientModule_ProvideApiRequestFactoryFactory implements Factory<ApiRequestFactory> {
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideApiRequestFactoryFactory(HandoffClientModule module) {
        this.module = module;
    }

    @Override
    public ApiRequestFactory get() {
        return provideApiRequestFactory(module);
    }

    public static HandoffClientModule_ProvideApiRequestFactoryFactory create(HandoffClientModule module) {
        return new HandoffClientModule_ProvideApiRequestFactoryFactory(module);
    }

    /**
     * Nothing is cached here: each call asks the module again, and checkNotNullFromProvides throws
     * a NullPointerException if the module returns null.
     */
    public static ApiRequestFactory provideApiRequestFactory(HandoffClientModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideApiRequestFactory());
    }
}
