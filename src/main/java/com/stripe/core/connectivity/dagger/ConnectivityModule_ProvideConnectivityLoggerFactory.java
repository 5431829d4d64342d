/*
 * Produces the ConnectivityLogger binding by delegating to ConnectivityModule's
 * provideConnectivityLogger with a connectivity repository, a Wi-Fi configuration store, a
 * structured event logger and a coroutine scope. get resolves the four providers on each call. The
 * static provideConnectivityLogger is the direct path for callers that already hold the values.
 * The module method's result passes through Dagger's null check before it is handed out.
 */
package com.stripe.core.connectivity.dagger;

import com.stripe.core.connectivity.ConnectivityLogger;
import com.stripe.core.connectivity.ConnectivityRepository;
import com.stripe.core.connectivity.WifiConfigurationStore;
import com.stripe.jvmcore.logging.StructuredEventLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ConnectivityModule_ProvideConnectivityLoggerFactory implements Factory<ConnectivityLogger> {
  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  private final Provider<WifiConfigurationStore> wifiConnectConfigurationStoreProvider;

  private final Provider<StructuredEventLogger> structuredEventLoggerProvider;

  /**
   * The scope is forwarded unchanged as appScope, so its lifetime comes from whatever binds
   * CoroutineScope in the graph, not from this factory.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  public ConnectivityModule_ProvideConnectivityLoggerFactory(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<WifiConfigurationStore> wifiConnectConfigurationStoreProvider,
      Provider<StructuredEventLogger> structuredEventLoggerProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    this.wifiConnectConfigurationStoreProvider = wifiConnectConfigurationStoreProvider;
    this.structuredEventLoggerProvider = structuredEventLoggerProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public ConnectivityLogger get() {
    // The providers are read in parameter order on every call, and this factory keeps no instance,
    // so a new logger is built each time get runs.
    return provideConnectivityLogger(connectivityRepositoryProvider.get(), wifiConnectConfigurationStoreProvider.get(), structuredEventLoggerProvider.get(), appScopeProvider.get());
  }

  public static ConnectivityModule_ProvideConnectivityLoggerFactory create(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<WifiConfigurationStore> wifiConnectConfigurationStoreProvider,
      Provider<StructuredEventLogger> structuredEventLoggerProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new ConnectivityModule_ProvideConnectivityLoggerFactory(connectivityRepositoryProvider, wifiConnectConfigurationStoreProvider, structuredEventLoggerProvider, appScopeProvider);
  }

  public static ConnectivityLogger provideConnectivityLogger(
      ConnectivityRepository connectivityRepository,
      WifiConfigurationStore wifiConnectConfigurationStore,
      StructuredEventLogger structuredEventLogger, CoroutineScope appScope) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null logger is never injected.
    return Preconditions.checkNotNullFromProvides(ConnectivityModule.INSTANCE.provideConnectivityLogger(connectivityRepository, wifiConnectConfigurationStore, structuredEventLogger, appScope));
  }
}
