/*
 * Builds the reader's AidlServiceConnection by giving the module an AidlConnectionListener. The
 * component wraps this factory in DoubleCheck and passes it a cached listener provider, so one
 * connection and one listener exist per component.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.core.aidlrpcclient.AidlConnectionListener;
import com.stripe.core.aidlrpcclient.AidlServiceConnection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandoffClientModule_ProvideReaderAidlServiceConnectionFactory implements Factory<AidlServiceConnection> {
    private final HandoffClientModule module;

    /**
     * Resolved only inside get(); nothing is fetched when the factory is created.
     */
    private final Provider<AidlConnectionListener> readerConnectionListenerProvider;

    public HandoffClientModule_ProvideReaderAidlServiceConnectionFactory(
        HandoffClientModule module,
        Provider<AidlConnectionListener> readerConnectionListenerProvider) {
        this.module = module;
        this.readerConnectionListenerProvider = readerConnectionListenerProvider;
    }

    @Override
    public AidlServiceConnection get() {
        // Called at most once in the component because of its DoubleCheck wrapper; if called
        // directly, each call asks the module again.
        return provideReaderAidlServiceConnection(module, readerConnectionListenerProvider.get());
    }

    public static HandoffClientModule_ProvideReaderAidlServiceConnectionFactory create(
        HandoffClientModule module,
        Provider<AidlConnectionListener> readerConnectionListenerProvider) {
        return new HandoffClientModule_ProvideReaderAidlServiceConnectionFactory(module, readerConnectionListenerProvider);
    }

    /**
     * checkNotNullFromProvides converts a null connection from the module into a
     * NullPointerException.
     */
    public static AidlServiceConnection provideReaderAidlServiceConnection(
        HandoffClientModule module, AidlConnectionListener readerConnectionListener) {
        return Preconditions.checkNotNullFromProvides(module.provideReaderAidlServiceConnection(readerConnectionListener));
    }
}
