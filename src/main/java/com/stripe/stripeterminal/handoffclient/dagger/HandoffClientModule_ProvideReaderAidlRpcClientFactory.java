/*
 * Builds the AidlWireClient that carries reader RPCs. It passes a Context, a request-context
 * provider and an AidlServiceConnection to the module's provideReaderAidlRpcClient method. In the
 * component this factory is wrapped in DoubleCheck, so its three providers are resolved once, on
 * the first request, and that wire client is shared by the HandoffRpcClient. Because the context
 * and service connection providers are themselves cached, the same connection object backs the
 * client for the life of the component.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import android.content.Context;

import com.stripe.core.aidlrpcclient.AidlServiceConnection;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.wirecrpc.AidlWireClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandoffClientModule_ProvideReaderAidlRpcClientFactory implements Factory<AidlWireClient> {
    private final HandoffClientModule module;

    /**
     * Cached in the component, so the same Context is used however many times this factory runs.
     */
    private final Provider<Context> contextProvider;

    /**
     * Uncached in the component; its value is fixed into the wire client only when the client is
     * first built.
     */
    private final Provider<CrpcClient.CrpcRequestContextProvider> crpcRequestContextProvider;

    /**
     * Cached provider whose own first get() creates the connection listener before the connection.
     */
    private final Provider<AidlServiceConnection> aidlServiceConnectionProvider;

    public HandoffClientModule_ProvideReaderAidlRpcClientFactory(HandoffClientModule module,
            Provider<Context> contextProvider,
            Provider<CrpcClient.CrpcRequestContextProvider> crpcRequestContextProvider,
            Provider<AidlServiceConnection> aidlServiceConnectionProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.crpcRequestContextProvider = crpcRequestContextProvider;
        this.aidlServiceConnectionProvider = aidlServiceConnectionProvider;
    }

    @Override
    public AidlWireClient get() {
        // Providers are resolved left to right, so the context is obtained before the
        // request-context provider and the service connection.
        return provideReaderAidlRpcClient(module, contextProvider.get(), crpcRequestContextProvider.get(), aidlServiceConnectionProvider.get());
    }

    public static HandoffClientModule_ProvideReaderAidlRpcClientFactory create(
            HandoffClientModule module, Provider<Context> contextProvider,
            Provider<CrpcClient.CrpcRequestContextProvider> crpcRequestContextProvider,
            Provider<AidlServiceConnection> aidlServiceConnectionProvider) {
        return new HandoffClientModule_ProvideReaderAidlRpcClientFactory(module, contextProvider, crpcRequestContextProvider, aidlServiceConnectionProvider);
    }

    public static AidlWireClient provideReaderAidlRpcClient(HandoffClientModule module,
            Context context, CrpcClient.CrpcRequestContextProvider crpcRequestContextProvider,
            AidlServiceConnection serviceConnection) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns a null wire
        // client.
        return Preconditions.checkNotNullFromProvides(module.provideReaderAidlRpcClient(context, crpcRequestContextProvider, serviceConnection));
    }
}
