/*
 * Builds a HandoffReaderController by collecting its dependencies and passing them to the module's
 * provideHandoffReaderController$handoffclient_publish method. The RPC client, request factory,
 * request-context provider and activity tracker are resolved to instances before the module call.
 * The callback listener dependency is passed on as a Provider, so the module, and whatever it
 * builds, decide when and how often listeners are made. The component calls the static method
 * directly instead of creating this factory; the instance form, through create and get, follows
 * the same path.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory;
import com.stripe.stripeterminal.handoffclient.HandoffReaderController;
import com.stripe.stripeterminal.handoffclient.HandoffRpcCallbackListener;
import com.stripe.stripeterminal.handoffclient.HandoffRpcClient;
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandoffClientModule_ProvideHandoffReaderController$handoffclient_publishFactory implements Factory<HandoffReaderController> {
    private final HandoffClientModule module;

    private final Provider<HandoffRpcClient> handoffRpcClientProvider;

    private final Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider;

    private final Provider<CrpcClient.CrpcRequestContextProvider> remoteReaderRequestContextProvider;

    private final Provider<CurrentActivityTracker> currentActivityTrackerProvider;

    /**
     * Kept as a Provider and never resolved in this class; each get() on it is left to the
     * module's controller.
     */
    private final Provider<HandoffRpcCallbackListener> callbackListenerFactoryProvider;

    public HandoffClientModule_ProvideHandoffReaderController$handoffclient_publishFactory(
        HandoffClientModule module, Provider<HandoffRpcClient> handoffRpcClientProvider,
        Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider,
        Provider<CrpcClient.CrpcRequestContextProvider> remoteReaderRequestContextProvider,
        Provider<CurrentActivityTracker> currentActivityTrackerProvider,
        Provider<HandoffRpcCallbackListener> callbackListenerFactoryProvider) {
        this.module = module;
        this.handoffRpcClientProvider = handoffRpcClientProvider;
        this.jackRabbitApiRequestFactoryProvider = jackRabbitApiRequestFactoryProvider;
        this.remoteReaderRequestContextProvider = remoteReaderRequestContextProvider;
        this.currentActivityTrackerProvider = currentActivityTrackerProvider;
        this.callbackListenerFactoryProvider = callbackListenerFactoryProvider;
    }

    @Override
    public HandoffReaderController get() {
        // Every call resolves the four instance providers anew, so cached providers give the same
        // objects each time and uncached ones may give new ones; the listener provider is
        // forwarded untouched.
        return provideHandoffReaderController$handoffclient_publish(module, handoffRpcClientProvider.get(), jackRabbitApiRequestFactoryProvider.get(), remoteReaderRequestContextProvider.get(), currentActivityTrackerProvider.get(), callbackListenerFactoryProvider);
    }

    public static HandoffClientModule_ProvideHandoffReaderController$handoffclient_publishFactory create(
        HandoffClientModule module, Provider<HandoffRpcClient> handoffRpcClientProvider,
        Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider,
        Provider<CrpcClient.CrpcRequestContextProvider> remoteReaderRequestContextProvider,
        Provider<CurrentActivityTracker> currentActivityTrackerProvider,
        Provider<HandoffRpcCallbackListener> callbackListenerFactoryProvider) {
        return new HandoffClientModule_ProvideHandoffReaderController$handoffclient_publishFactory(module, handoffRpcClientProvider, jackRabbitApiRequestFactoryProvider, remoteReaderRequestContextProvider, currentActivityTrackerProvider, callbackListenerFactoryProvider);
    }

    /**
     * Static form used by the component, taking ready instances for four dependencies and a
     * Provider for the fifth.
     */
    public static HandoffReaderController provideHandoffReaderController$handoffclient_publish(
        HandoffClientModule module, HandoffRpcClient handoffRpcClient,
        JackRabbitApiRequestFactory jackRabbitApiRequestFactory,
        CrpcClient.CrpcRequestContextProvider crpcRequestContextProvider,
        CurrentActivityTracker currentActivityTracker,
        Provider<HandoffRpcCallbackListener> callbackListenerProvider) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns a null
        // controller.
        return Preconditions.checkNotNullFromProvides(module.provideHandoffReaderController$handoffclient_publish(handoffRpcClient, jackRabbitApiRequestFactory, crpcRequestContextProvider, currentActivityTracker, callbackListenerProvider));
    }
}
