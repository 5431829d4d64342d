/*
 * Builds a HandoffRpcCallbackListener from a coroutine dispatcher and a TerminalStatusManager
 * through the module's provideHandoffRpcCallbackListener$handoffclient_publish method. The
 * component does not cache this factory, so each get() resolves both providers and asks the module
 * again. In the component the dispatcher comes from an uncached provider and the
 * TerminalStatusManager from a DoubleCheck-cached one, so listeners share one status manager.
 */
package com.stripe.stripeterminal.handoffclient.dagger;

import com.stripe.stripeterminal.handoffclient.HandoffRpcCallbackListener;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class HandoffClientModule_ProvideHandoffRpcCallbackListener$handoffclient_publishFactory implements Factory<HandoffRpcCallbackListener> {
    private final HandoffClientModule module;

    /**
     * Resolved on each get(), so the dispatcher is whatever the module supplies at that moment.
     */
    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private final Provider<TerminalStatusManager> terminalStatusManagerProvider;

    public HandoffClientModule_ProvideHandoffRpcCallbackListener$handoffclient_publishFactory(
        HandoffClientModule module, Provider<CoroutineDispatcher> dispatcherProvider,
        Provider<TerminalStatusManager> terminalStatusManagerProvider) {
        this.module = module;
        this.dispatcherProvider = dispatcherProvider;
        this.terminalStatusManagerProvider = terminalStatusManagerProvider;
    }

    @Override
    public HandoffRpcCallbackListener get() {
        // Both providers are resolved before the module call; a failure in either surfaces here,
        // before any listener is built.
        return provideHandoffRpcCallbackListener$handoffclient_publish(module, dispatcherProvider.get(), terminalStatusManagerProvider.get());
    }

    public static HandoffClientModule_ProvideHandoffRpcCallbackListener$handoffclient_publishFactory create(
        HandoffClientModule module, Provider<CoroutineDispatcher> dispatcherProvider,
        Provider<TerminalStatusManager> terminalStatusManagerProvider) {
        return new HandoffClientModule_ProvideHandoffRpcCallbackListener$handoffclient_publishFactory(module, dispatcherProvider, terminalStatusManagerProvider);
    }

    /**
     * A null listener from the module becomes a NullPointerException via checkNotNullFromProvides.
     */
    public static HandoffRpcCallbackListener provideHandoffRpcCallbackListener$handoffclient_publish(
        HandoffClientModule module, CoroutineDispatcher dispatcher,
        TerminalStatusManager terminalStatusManager) {
        return Preconditions.checkNotNullFromProvides(module.provideHandoffRpcCallbackListener$handoffclient_publish(dispatcher, terminalStatusManager));
    }
}
