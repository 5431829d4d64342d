/*
 * Builds the HandoffRpcClient by passing an AidlWireClient to the module's
 * provideHandoffRpcClient$handoffclient_publish method. In the component this factory is wrapped
 * in DoubleCheck, so the first get() creates the wire client, and through it the whole AIDL chain,
 * and every later request gets the same client.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.stripeterminal.handoffclient.HandoffRpcClient;
import com.stripe.wirecrpc.AidlWireClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandoffClientModule_ProvideHandoffRpcClient$handoffclient_publishFactory implements Factory<HandoffRpcClient> {
    private final HandoffClientModule module;

    /**
     * Supplied by the component as a cached provider, so each HandoffRpcClient built here sits on
     * the one AidlWireClient.
     */
    private final Provider<AidlWireClient> readerAidlWireClientProvider;

    public HandoffClientModule_ProvideHandoffRpcClient$handoffclient_publishFactory(
        HandoffClientModule module, Provider<AidlWireClient> readerAidlWireClientProvider) {
        this.module = module;
        this.readerAidlWireClientProvider = readerAidlWireClientProvider;
    }

    @Override
    public HandoffRpcClient get() {
        // Resolving the wire client here may build the context, connection listener and service
        // connection first if none were made yet.
        return provideHandoffRpcClient$handoffclient_publish(module, readerAidlWireClientProvider.get());
    }

    public static HandoffClientModule_ProvideHandoffRpcClient$handoffclient_publishFactory create(
        HandoffClientModule module, Provider<AidlWireClient> readerAidlWireClientProvider) {
        return new HandoffClientModule_ProvideHandoffRpcClient$handoffclient_publishFactory(module, readerAidlWireClientProvider);
    }

    public static HandoffRpcClient provideHandoffRpcClient$handoffclient_publish(
        HandoffClientModule module, AidlWireClient aidlWireClient) {
        // checkNotNullFromProvides turns a null client from the module into a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideHandoffRpcClient$handoffclient_publish(aidlWireClient));
    }
}
