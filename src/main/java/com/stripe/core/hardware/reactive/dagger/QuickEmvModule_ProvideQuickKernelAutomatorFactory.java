/*
 * Builds the KernelInterface automator that uses a KernelAuthNoResponseDelegate. get() resolves
 * the kernel controller, transaction listener and delegate from their providers, then calls the
 * static helper, which asks the stored QuickEmvModule for the automator and rejects a null result.
 * The reader is the one dependency not resolved here: its Provider is passed through as is. Each
 * get() repeats the whole chain, so this factory reuses no automator.
 */
package com.stripe.core.hardware.reactive.dagger;

import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.EmvTransactionListener;
import com.stripe.core.hardware.emv.KernelAuthNoResponseDelegate;
import com.stripe.core.hardware.emv.KernelController;
import com.stripe.core.hardware.emv.KernelInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuickEmvModule_ProvideQuickKernelAutomatorFactory implements Factory<KernelInterface> {
  private final QuickEmvModule module;

  private final Provider<KernelController> kernelControllerProvider;

  private final Provider<EmvTransactionListener> transactionListenerProvider;

  private final Provider<Reader> connectedReaderProvider;

  /**
   * Holds the no-response delegate variant; the sibling factory uses the auth-response delegate
   * instead.
   */
  private final Provider<KernelAuthNoResponseDelegate> kernelAuthNoResponseDelegateProvider;

  public QuickEmvModule_ProvideQuickKernelAutomatorFactory(QuickEmvModule module,
      Provider<KernelController> kernelControllerProvider,
      Provider<EmvTransactionListener> transactionListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<KernelAuthNoResponseDelegate> kernelAuthNoResponseDelegateProvider) {
    this.module = module;
    this.kernelControllerProvider = kernelControllerProvider;
    this.transactionListenerProvider = transactionListenerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
    this.kernelAuthNoResponseDelegateProvider = kernelAuthNoResponseDelegateProvider;
  }

  @Override
  public KernelInterface get() {
    // connectedReaderProvider.get() is not called here, so building the automator never fetches a
    // Reader; when one is fetched is up to the automator.
    return provideQuickKernelAutomator(module, kernelControllerProvider.get(), transactionListenerProvider.get(), connectedReaderProvider, kernelAuthNoResponseDelegateProvider.get());
  }

  public static QuickEmvModule_ProvideQuickKernelAutomatorFactory create(QuickEmvModule module,
      Provider<KernelController> kernelControllerProvider,
      Provider<EmvTransactionListener> transactionListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<KernelAuthNoResponseDelegate> kernelAuthNoResponseDelegateProvider) {
    return new QuickEmvModule_ProvideQuickKernelAutomatorFactory(module, kernelControllerProvider, transactionListenerProvider, connectedReaderProvider, kernelAuthNoResponseDelegateProvider);
  }

  public static KernelInterface provideQuickKernelAutomator(QuickEmvModule instance,
      KernelController kernelController, EmvTransactionListener transactionListener,
      Provider<Reader> connectedReaderProvider, KernelAuthNoResponseDelegate kernelAuthDelegate) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideQuickKernelAutomator(kernelController, transactionListener, connectedReaderProvider, kernelAuthDelegate));
  }
}
