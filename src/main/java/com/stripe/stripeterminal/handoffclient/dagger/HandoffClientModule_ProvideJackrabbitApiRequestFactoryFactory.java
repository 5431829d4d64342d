/*
 * Adapts the module's provideJackrabbitApiRequestFactory method to Dagger's Factory interface; the
 * component calls the static method directly each time it builds a controller.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandoffClientModule_ProvideJackrabbitApiRequestFactoryFactory implements Factory<JackRabbitApiRequestFactory> {
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideJackrabbitApiRequestFactoryFactory(HandoffClientModule module) {
        this.module = module;
    }

    @Override
    public JackRabbitApiRequestFactory get() {
        return provideJackrabbitApiRequestFactory(module);
    }

    public static HandoffClientModule_ProvideJackrabbitApiRequestFactoryFactory create(HandoffClientModule module) {
        return new HandoffClientModule_ProvideJackrabbitApiRequestFactoryFactory(module);
    }

    /**
     * Not cached: every call goes to the module, and a null result raises a NullPointerException
     * through checkNotNullFromProvides.
     */
    public static JackRabbitApiRequestFactory provideJackrabbitApiRequestFactory(HandoffClientModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideJackrabbitApiRequestFactory());
    }
}
