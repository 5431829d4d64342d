/*
 * Adapts the module's provideAidlConnectionListener method to Dagger's Factory interface; the
 * component wraps it in DoubleCheck and hands the result to the service connection factory, so the
 * listener is made at most once per component.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.core.aidlrpcclient.AidlConnectionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandoffClientModule_ProvideAidlConnectionListenerFactory implements Factory<AidlConnectionListener> {
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideAidlConnectionListenerFactory(HandoffClientModule module) {
        this.module = module;
    }

    @Override
    public AidlConnectionListener get() {
        return provideAidlConnectionListener(module);
    }

    public static HandoffClientModule_ProvideAidlConnectionListenerFactory create(HandoffClientModule module) {
        return new HandoffClientModule_ProvideAidlConnectionListenerFactory(module);
    }

    /**
     * checkNotNullFromProvides turns a null return from the module into a NullPointerException
     * here, rather than letting it fail later inside the connection.
     */
    public static AidlConnectionListener provideAidlConnectionListener(HandoffClientModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideAidlConnectionListener());
    }
}
