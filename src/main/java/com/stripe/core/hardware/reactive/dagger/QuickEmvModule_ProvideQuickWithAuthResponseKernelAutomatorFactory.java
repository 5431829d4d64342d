/*
 * Builds the KernelInterface automator variant that takes a KernelAuthResponseDelegate. Each get()
 * resolves the controller, listener and delegate from their providers, then hands them, with the
 * still unresolved Reader provider, to the static helper, which delegates to the stored
 * QuickEmvModule and rejects a null return. The factory caches nothing, so every get() yields
 * whatever the module builds for that call.
 */
package com.stripe.core.hardware.reactive.dagger;

import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.EmvTransactionListener;
import com.stripe.core.hardware.emv.KernelAuthResponseDelegate;
import com.stripe.core.hardware.emv.KernelController;
import com.stripe.core.hardware.emv.KernelInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory implements Factory<KernelInterface> {
  private final QuickEmvModule module;

  private final Provider<KernelController> kernelControllerProvider;

  private final Provider<EmvTransactionListener> transactionListenerProvider;

  /**
   * Stored and forwarded as a Provider, never resolved by this class.
   */
  private final Provider<Reader> connectedReaderProvider;

  private final Provider<KernelAuthResponseDelegate> kernelAuthResponseDelegateProvider;

  public QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory(QuickEmvModule module,
      Provider<KernelController> kernelControllerProvider,
      Provider<EmvTransactionListener> transactionListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<KernelAuthResponseDelegate> kernelAuthResponseDelegateProvider) {
    this.module = module;
    this.kernelControllerProvider = kernelControllerProvider;
    this.transactionListenerProvider = transactionListenerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
    this.kernelAuthResponseDelegateProvider = kernelAuthResponseDelegateProvider;
  }

  @Override
  public KernelInterface get() {
    // Providers are called left to right in argument order: controller, listener, then the
    // delegate; the reader provider is skipped.
    return provideQuickWithAuthResponseKernelAutomator(module, kernelControllerProvider.get(), transactionListenerProvider.get(), connectedReaderProvider, kernelAuthResponseDelegateProvider.get());
  }

  public static QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory create(
      QuickEmvModule module, Provider<KernelController> kernelControllerProvider,
      Provider<EmvTransactionListener> transactionListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<KernelAuthResponseDelegate> kernelAuthResponseDelegateProvider) {
    return new QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory(module, kernelControllerProvider, transactionListenerProvider, connectedReaderProvider, kernelAuthResponseDelegateProvider);
  }

  /**
   * Lets callers build the automator from already resolved parts; only the reader stays behind a
   * Provider.
   */
  public static KernelInterface provideQuickWithAuthResponseKernelAutomator(QuickEmvModule instance,
      KernelController kernelController, EmvTransactionListener transactionListener,
      Provider<Reader> connectedReaderProvider,
      KernelAuthResponseDelegate kernelAuthResponseDelegate) {
    // A null from the module raises NullPointerException here instead of reaching the injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.provideQuickWithAuthResponseKernelAutomator(kernelController, transactionListener, connectedReaderProvider, kernelAuthResponseDelegate));
  }
}
