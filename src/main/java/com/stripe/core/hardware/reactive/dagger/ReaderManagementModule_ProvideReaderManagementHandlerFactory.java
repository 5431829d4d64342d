/*
 * Provides the ReaderManagementHandler by resolving four providers and passing their values to
 * ReaderManagementModule.INSTANCE, a single shared module object, so unlike the other module
 * factories no module instance is stored or passed in. get() calls the coroutine scope, listener,
 * controller and health logger builder providers in that order on every call, and the static
 * helper rejects a null handler. Nothing is cached, so each get() asks the module for a handler
 * again.
 */
package com.stripe.core.hardware.reactive.dagger;

import com.stripe.core.hardware.ReaderManagementController;
import com.stripe.core.hardware.reactive.management.ReactiveReaderManagementListener;
import com.stripe.core.hardware.reactive.management.ReaderManagementHandler;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ReaderManagementModule_ProvideReaderManagementHandlerFactory implements Factory<ReaderManagementHandler> {
  /**
   * Source of the CoroutineScope passed as the handler's appScope argument.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<ReactiveReaderManagementListener> reactiveReaderManagementListenerProvider;

  private final Provider<ReaderManagementController> readerManagementControllerProvider;

  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  public ReaderManagementModule_ProvideReaderManagementHandlerFactory(
      Provider<CoroutineScope> appScopeProvider,
      Provider<ReactiveReaderManagementListener> reactiveReaderManagementListenerProvider,
      Provider<ReaderManagementController> readerManagementControllerProvider,
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    this.appScopeProvider = appScopeProvider;
    this.reactiveReaderManagementListenerProvider = reactiveReaderManagementListenerProvider;
    this.readerManagementControllerProvider = readerManagementControllerProvider;
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
  }

  @Override
  public ReaderManagementHandler get() {
    // All four dependencies are resolved before the module is called, so a failure in any provider
    // stops the handler from being built.
    return provideReaderManagementHandler(appScopeProvider.get(), reactiveReaderManagementListenerProvider.get(), readerManagementControllerProvider.get(), healthLoggerBuilderProvider.get());
  }

  public static ReaderManagementModule_ProvideReaderManagementHandlerFactory create(
      Provider<CoroutineScope> appScopeProvider,
      Provider<ReactiveReaderManagementListener> reactiveReaderManagementListenerProvider,
      Provider<ReaderManagementController> readerManagementControllerProvider,
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    return new ReaderManagementModule_ProvideReaderManagementHandlerFactory(appScopeProvider, reactiveReaderManagementListenerProvider, readerManagementControllerProvider, healthLoggerBuilderProvider);
  }

  /**
   * Static entry point for callers holding resolved values; it reaches the module through INSTANCE
   * rather than a parameter.
   */
  public static ReaderManagementHandler provideReaderManagementHandler(CoroutineScope appScope,
      ReactiveReaderManagementListener reactiveReaderManagementListener,
      ReaderManagementController readerManagementController,
      HealthLoggerBuilder healthLoggerBuilder) {
    // NullPointerException is thrown if the module returns null.
    return Preconditions.checkNotNullFromProvides(ReaderManagementModule.INSTANCE.provideReaderManagementHandler(appScope, reactiveReaderManagementListener, readerManagementController, healthLoggerBuilder));
  }
}
