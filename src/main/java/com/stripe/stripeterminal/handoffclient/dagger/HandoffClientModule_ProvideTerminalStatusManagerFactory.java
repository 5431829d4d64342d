package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.stripeterminal.internal.common.TerminalStatusManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached here: each get asks the module again.
 */
public final class HandoffClientModule_ProvideTerminalStatusManagerFactory implements Factory<TerminalStatusManager> {
    private final HandoffClientModule module;

    public HandoffClientModule_ProvideTerminalStatusManagerFactory(HandoffClientModule module) {
        this.module = module;
    }

    @Override
    public TerminalStatusManager get() {
        return provideTerminalStatusManager(module);
    }

    public static HandoffClientModule_ProvideTerminalStatusManagerFactory create(HandoffClientModule module) {
        return new HandoffClientModule_ProvideTerminalStatusManagerFactory(module);
    }

    public static TerminalStatusManager provideTerminalStatusManager(HandoffClientModule module) {
        // Throws NullPointerException if the module's method returns null.
        return Preconditions.checkNotNullFromProvides(module.provideTerminalStatusManager());
    }
}
