/*
 * Adapts the module's provideIoDispatcher method to Dagger's Factory interface; the component
 * leaves it uncached and feeds it to the callback listener factory.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class HandoffClientModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideIoDispatcherFactory(HandoffClientModule module) {
        this.module = module;
    }

    @Override
    public CoroutineDispatcher get() {
        return provideIoDispatcher(module);
    }

    public static HandoffClientModule_ProvideIoDispatcherFactory create(HandoffClientModule module) {
        return new HandoffClientModule_ProvideIoDispatcherFactory(module);
    }

    /**
     * Each call asks the module again, and checkNotNullFromProvides throws a NullPointerException
     * if the module returns null.
     */
    public static CoroutineDispatcher provideIoDispatcher(HandoffClientModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideIoDispatcher());
    }
}
