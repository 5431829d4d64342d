/*
 * Produces a BbposTransactionListener by collecting nine dependencies and handing them to
 * BbposTransactionModule.INSTANCE.provideBbposTransactionListener$hardware_release. Providers are
 * only stored at construction. In get(), the reader controller is wrapped in a Dagger Lazy, six
 * values are resolved immediately, and the Reader and Boolean providers are passed through
 * unresolved. The static provide method applies the module call plus a non-null check.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.BbposReaderController;
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory;
import com.stripe.core.bbpos.hardware.BbposTransactionListener;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.core.hardware.status.ReaderStatusListener;
import com.stripe.jvmcore.hardware.emv.ConfigurationListener;
import com.stripe.jvmcore.hardware.magstripe.MagstripeTransactionListener;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory; each get() call asks the module for a listener again rather than
 * reusing an earlier one.
 */
public final class BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory implements Factory<BbposTransactionListener> {
  /**
   * The only provider wrapped in Lazy inside get(), so the BbposReaderController is not requested
   * until the listener first uses it, and then at most once per listener.
   */
  private final Provider<BbposReaderController> readerControllerProvider;

  private final Provider<MagstripeTransactionListener> magstripeListenerProvider;

  private final Provider<CombinedKernelInterface> kernelInterfaceProvider;

  private final Provider<ConfigurationListener> configurationListenerProvider;

  private final Provider<ReaderStatusListener> readerStatusListenerProvider;

  /**
   * Passed to the module as a Provider, so the listener looks up the Reader on demand rather than
   * holding one captured when get() ran.
   */
  private final Provider<Reader> connectedReaderProvider;

  private final Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider;

  private final Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider;

  /**
   * Also handed over unresolved, so the Boolean's value is taken whenever the listener reads it.
   */
  private final Provider<Boolean> debugLogsShouldBeSentToSplunkProvider;

  /**
   * Assigns the nine providers only; no dependency is created until get() is called.
   */
  public BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory(
      Provider<BbposReaderController> readerControllerProvider,
      Provider<MagstripeTransactionListener> magstripeListenerProvider,
      Provider<CombinedKernelInterface> kernelInterfaceProvider,
      Provider<ConfigurationListener> configurationListenerProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider,
      Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider,
      Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
    this.readerControllerProvider = readerControllerProvider;
    this.magstripeListenerProvider = magstripeListenerProvider;
    this.kernelInterfaceProvider = kernelInterfaceProvider;
    this.configurationListenerProvider = configurationListenerProvider;
    this.readerStatusListenerProvider = readerStatusListenerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
    this.bbposReaderInfoFactoryProvider = bbposReaderInfoFactoryProvider;
    this.discoveryFilterProvider = discoveryFilterProvider;
    this.debugLogsShouldBeSentToSplunkProvider = debugLogsShouldBeSentToSplunkProvider;
  }

  @Override
  public BbposTransactionListener get() {
    // Argument order matches the module method: a Lazy reader controller, then magstripe listener,
    // kernel interface, configuration listener and status listener resolved now, the reader
    // provider as is, then info factory and discovery filter resolved, and finally the Boolean
    // provider. Swapping any two Provider<…> parameters of different types would fail to compile,
    // which guards the order.
    return provideBbposTransactionListener$hardware_release(DoubleCheck.lazy(readerControllerProvider), magstripeListenerProvider.get(), kernelInterfaceProvider.get(), configurationListenerProvider.get(), readerStatusListenerProvider.get(), connectedReaderProvider, bbposReaderInfoFactoryProvider.get(), discoveryFilterProvider.get(), debugLogsShouldBeSentToSplunkProvider);
  }

  /**
   * Static alternative to the constructor taking the same nine providers in the same order and
   * resolving none of them.
   */
  public static BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory create(
      Provider<BbposReaderController> readerControllerProvider,
      Provider<MagstripeTransactionListener> magstripeListenerProvider,
      Provider<CombinedKernelInterface> kernelInterfaceProvider,
      Provider<ConfigurationListener> configurationListenerProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider,
      Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider,
      Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
    return new BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory(readerControllerProvider, magstripeListenerProvider, kernelInterfaceProvider, configurationListenerProvider, readerStatusListenerProvider, connectedReaderProvider, bbposReaderInfoFactoryProvider, discoveryFilterProvider, debugLogsShouldBeSentToSplunkProvider);
  }

  /**
   * Expects the reader controller as a Lazy handle, so a direct caller must wrap it, for example
   * with DoubleCheck.lazy, just as get() does.
   */
  public static BbposTransactionListener provideBbposTransactionListener$hardware_release(
      Lazy<BbposReaderController> readerController,
      MagstripeTransactionListener magstripeListener, CombinedKernelInterface kernelInterface,
      ConfigurationListener configurationListener, ReaderStatusListener readerStatusListener,
      Provider<Reader> connectedReaderProvider, BbposReaderInfoFactory bbposReaderInfoFactory,
      BbposBluetoothDiscoveryFilter discoveryFilter,
      Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
    // A null listener from the module leads to NullPointerException here instead of being returned
    // to the caller.
    return Preconditions.checkNotNullFromProvides(BbposTransactionModule.INSTANCE.provideBbposTransactionListener$hardware_release(readerController, magstripeListener, kernelInterface, configurationListener, readerStatusListener, connectedReaderProvider, bbposReaderInfoFactory, discoveryFilter, debugLogsShouldBeSentToSplunkProvider));
  }
}
