/*
 * Assembles the handoff client's object graph from one HandoffClientModule. The Builder checks the
 * module is present, then the component wires a chain of providers that each call one of the
 * module's provide methods. Providers wrapped in DoubleCheck keep the first result for the life of
 * the component, so the context, AIDL connection listener, service connection, AidlWireClient,
 * HandoffRpcClient and TerminalStatusManager are each made at most once per component. The
 * request-context provider, IO dispatcher and callback listener providers are not wrapped, so
 * every get() on them calls the module again. getHandoffReaderController ties these together into
 * a controller each time it is called.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import android.content.Context;

import com.stripe.core.aidlrpcclient.AidlConnectionListener;
import com.stripe.core.aidlrpcclient.AidlServiceConnection;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.stripeterminal.handoffclient.HandoffReaderController;
import com.stripe.stripeterminal.handoffclient.HandoffRpcCallbackListener;
import com.stripe.stripeterminal.handoffclient.HandoffRpcClient;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.wirecrpc.AidlWireClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DaggerHandoffClientComponent {
    private DaggerHandoffClientComponent() {
    }

    /**
     * Returns a new, empty Builder on every call, so separate components built from separate
     * builders share no cached instances.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private HandoffClientModule handoffClientModule;

        private Builder() {
        }

        public Builder handoffClientModule(HandoffClientModule handoffClientModule) {
            // A null module is rejected here with a NullPointerException; calling this again
            // replaces the module set earlier.
            this.handoffClientModule = Preconditions.checkNotNull(handoffClientModule);
            return this;
        }

        public HandoffClientComponent build() {
            // Throws IllegalStateException if handoffClientModule was never called, so a component
            // never exists without its module.
            Preconditions.checkBuilderRequirement(handoffClientModule, HandoffClientModule.class);
            return new HandoffClientComponentImpl(handoffClientModule);
        }
    }

    private static final class HandoffClientComponentImpl implements HandoffClientComponent {
        private final HandoffClientModule handoffClientModule;
        private final HandoffClientComponentImpl handoffClientComponentImpl = this;
        /**
         * Assigned only in initialize; those wrapped in DoubleCheck memoize the first instance
         * they produce.
         */
        private Provider<Context> provideContextProvider;
        private Provider<CrpcClient.CrpcRequestContextProvider> provideCrpcRequestContextProvider;
        private Provider<AidlConnectionListener> provideAidlConnectionListenerProvider;
        private Provider<AidlServiceConnection> provideReaderAidlServiceConnectionProvider;
        private Provider<AidlWireClient> provideReaderAidlRpcClientProvider;
        private Provider<HandoffRpcClient> provideHandoffRpcClient$handoffclient_publishProvider;
        private Provider<CoroutineDispatcher> provideIoDispatcherProvider;
        private Provider<TerminalStatusManager> provideTerminalStatusManagerProvider;
        private Provider<HandoffRpcCallbackListener> provideHandoffRpcCallbackListener$handoffclient_publishProvider;

        private HandoffClientComponentImpl(HandoffClientModule handoffClientModuleParam) {
            this.handoffClientModule = handoffClientModuleParam;
            initialize(handoffClientModuleParam);
        }

        /**
         * Order matters: each provider must be assigned before it is passed to a later factory,
         * because a factory keeps the reference it is given, and a null captured here would fail
         * only on first use.
         */
        private void initialize(final HandoffClientModule handoffClientModuleParam) {
            this.provideContextProvider = DoubleCheck.provider(HandoffClientModule_ProvideContextFactory.create(handoffClientModuleParam));
            // Left uncached, so each time the AidlWireClient is first built it takes whatever the
            // module returns at that moment.
            this.provideCrpcRequestContextProvider = HandoffClientModule_ProvideCrpcRequestContextProviderFactory.create(handoffClientModuleParam);
            this.provideAidlConnectionListenerProvider = DoubleCheck.provider(HandoffClientModule_ProvideAidlConnectionListenerFactory.create(handoffClientModuleParam));
            this.provideReaderAidlServiceConnectionProvider = DoubleCheck.provider(HandoffClientModule_ProvideReaderAidlServiceConnectionFactory.create(handoffClientModuleParam, this.provideAidlConnectionListenerProvider));
            // The AidlWireClient is built at most once, on first demand, by resolving the context,
            // a request-context provider and the cached service connection, which in turn pulls
            // the cached connection listener.
            this.provideReaderAidlRpcClientProvider = DoubleCheck.provider(HandoffClientModule_ProvideReaderAidlRpcClientFactory.create(handoffClientModuleParam, this.provideContextProvider, this.provideCrpcRequestContextProvider, this.provideReaderAidlServiceConnectionProvider));
            this.provideHandoffRpcClient$handoffclient_publishProvider = DoubleCheck.provider(HandoffClientModule_ProvideHandoffRpcClient$handoffclient_publishFactory.create(handoffClientModuleParam, this.provideReaderAidlRpcClientProvider));
            this.provideIoDispatcherProvider = HandoffClientModule_ProvideIoDispatcherFactory.create(handoffClientModuleParam);
            this.provideTerminalStatusManagerProvider = DoubleCheck.provider(HandoffClientModule_ProvideTerminalStatusManagerFactory.create(handoffClientModuleParam));
            // Uncached: each get() calls the module with a freshly provided dispatcher but the
            // single cached TerminalStatusManager.
            this.provideHandoffRpcCallbackListener$handoffclient_publishProvider = HandoffClientModule_ProvideHandoffRpcCallbackListener$handoffclient_publishFactory.create(handoffClientModuleParam, this.provideIoDispatcherProvider, this.provideTerminalStatusManagerProvider);
        }

        @Override
        public HandoffReaderController getHandoffReaderController() {
            // Not cached, so every call asks the module for a new controller. It reuses the one
            // HandoffRpcClient, calls the module directly for the request factory, request-context
            // provider and activity tracker, and passes the callback listener provider itself so
            // the controller can create listeners on demand.
            return HandoffClientModule_ProvideHandoffReaderController$handoffclient_publishFactory.provideHandoffReaderController$handoffclient_publish(this.handoffClientModule, this.provideHandoffRpcClient$handoffclient_publishProvider.get(), HandoffClientModule_ProvideJackrabbitApiRequestFactoryFactory.provideJackrabbitApiRequestFactory(this.handoffClientModule), HandoffClientModule_ProvideCrpcRequestContextProviderFactory.provideCrpcRequestContextProvider(this.handoffClientModule), HandoffClientModule_ProvideCurrentActivityTrackerFactory.provideCurrentActivityTracker(this.handoffClientModule), this.provideHandoffRpcCallbackListener$handoffclient_publishProvider);
        }
    }
}
