/*
 * Builds a BbposPaymentCollectionListener on request by gathering its dependencies from providers
 * and passing them to
 * BbposPCListenerProviderModule.INSTANCE.provideBbposPaymentCollectionListener. The constructor
 * and create only store providers, and nothing is resolved until get() runs. At that point two
 * receivers are wrapped in Dagger Lazy handles, six dependencies are resolved at once, and the
 * reader and Boolean providers are passed on unresolved. The static provide method does the module
 * call and the null check, so it can also be used without a factory instance.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.BbposPaymentCollectionListener;
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory;
import com.stripe.core.bbpos.hardware.CardRemovalChecker;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.paymentcollection.ManualEntryEventReceiver;
import com.stripe.core.hardware.paymentcollection.PaymentEventReceiver;
import com.stripe.core.hardware.status.ReaderStatusListener;
import com.stripe.jvmcore.hardware.emv.ConfigurationListener;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so whatever needs a BbposPaymentCollectionListener calls get() on
 * this object rather than building the listener itself.
 */
public final class BbposPCListenerProviderModule_ProvideBbposPaymentCollectionListenerFactory implements Factory<BbposPaymentCollectionListener> {
  /**
   * Every field holds a Provider, not a value, so building the factory creates none of the
   * dependencies; each one is requested only inside get().
   */
  private final Provider<PaymentEventReceiver> paymentEventReceiverProvider;

  private final Provider<ManualEntryEventReceiver> manualEntryEventReceiverProvider;

  private final Provider<ConfigurationListener> configurationListenerProvider;

  private final Provider<ReaderStatusListener> readerStatusListenerProvider;

  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  private final Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider;

  private final Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider;

  private final Provider<CardRemovalChecker> cardRemovalCheckerProvider;

  /**
   * Kept as a Provider all the way to the module method, so the listener can ask for the Reader
   * itself, later or more than once, instead of receiving one fixed at construction.
   */
  private final Provider<Reader> connectedReaderProvider;

  /**
   * Passed through as a Provider just like the reader, so the Boolean is read whenever the
   * listener asks for it, not once when get() runs.
   */
  private final Provider<Boolean> debugLogsShouldBeSentToSplunkProvider;

  /**
   * Only assigns the ten providers and calls none of them; the argument order must match create
   * and the order get() uses.
   */
  public BbposPCListenerProviderModule_ProvideBbposPaymentCollectionListenerFactory(
      Provider<PaymentEventReceiver> paymentEventReceiverProvider,
      Provider<ManualEntryEventReceiver> manualEntryEventReceiverProvider,
      Provider<ConfigurationListener> configurationListenerProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider,
      Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider,
      Provider<CardRemovalChecker> cardRemovalCheckerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
    this.paymentEventReceiverProvider = paymentEventReceiverProvider;
    this.manualEntryEventReceiverProvider = manualEntryEventReceiverProvider;
    this.configurationListenerProvider = configurationListenerProvider;
    this.readerStatusListenerProvider = readerStatusListenerProvider;
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
    this.bbposReaderInfoFactoryProvider = bbposReaderInfoFactoryProvider;
    this.discoveryFilterProvider = discoveryFilterProvider;
    this.cardRemovalCheckerProvider = cardRemovalCheckerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
    this.debugLogsShouldBeSentToSplunkProvider = debugLogsShouldBeSentToSplunkProvider;
  }

  @Override
  public BbposPaymentCollectionListener get() {
    // Each call resolves configuration listener, status listener, health logger builder, info
    // factory, discovery filter and card removal checker anew, then calls the module method again.
    // The two receivers go through DoubleCheck.lazy, so their providers are called at most once
    // per returned listener and only on first use. For example, calling get() twice runs
    // configurationListenerProvider.get() twice but may run paymentEventReceiverProvider.get()
    // zero times if neither listener touches its receiver.
    return provideBbposPaymentCollectionListener(DoubleCheck.lazy(paymentEventReceiverProvider), DoubleCheck.lazy(manualEntryEventReceiverProvider), configurationListenerProvider.get(), readerStatusListenerProvider.get(), healthLoggerBuilderProvider.get(), bbposReaderInfoFactoryProvider.get(), discoveryFilterProvider.get(), cardRemovalCheckerProvider.get(), connectedReaderProvider, debugLogsShouldBeSentToSplunkProvider);
  }

  /**
   * Static counterpart of the constructor with the same ten providers in the same order; it
   * likewise resolves nothing.
   */
  public static BbposPCListenerProviderModule_ProvideBbposPaymentCollectionListenerFactory create(
      Provider<PaymentEventReceiver> paymentEventReceiverProvider,
      Provider<ManualEntryEventReceiver> manualEntryEventReceiverProvider,
      Provider<ConfigurationListener> configurationListenerProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider,
      Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider,
      Provider<CardRemovalChecker> cardRemovalCheckerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
    return new BbposPCListenerProviderModule_ProvideBbposPaymentCollectionListenerFactory(paymentEventReceiverProvider, manualEntryEventReceiverProvider, configurationListenerProvider, readerStatusListenerProvider, healthLoggerBuilderProvider, bbposReaderInfoFactoryProvider, discoveryFilterProvider, cardRemovalCheckerProvider, connectedReaderProvider, debugLogsShouldBeSentToSplunkProvider);
  }

  /**
   * Takes the already-prepared arguments (Lazy handles, resolved values and raw providers), so
   * callers outside get() must do that wrapping themselves.
   */
  public static BbposPaymentCollectionListener provideBbposPaymentCollectionListener(
      Lazy<PaymentEventReceiver> paymentEventReceiver,
      Lazy<ManualEntryEventReceiver> manualEntryEventReceiver,
      ConfigurationListener configurationListener, ReaderStatusListener readerStatusListener,
      HealthLoggerBuilder healthLoggerBuilder, BbposReaderInfoFactory bbposReaderInfoFactory,
      BbposBluetoothDiscoveryFilter discoveryFilter, CardRemovalChecker cardRemovalChecker,
      Provider<Reader> connectedReaderProvider,
      Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so neither
    // this method nor get() can hand out a null listener.
    return Preconditions.checkNotNullFromProvides(BbposPCListenerProviderModule.INSTANCE.provideBbposPaymentCollectionListener(paymentEventReceiver, manualEntryEventReceiver, configurationListener, readerStatusListener, healthLoggerBuilder, bbposReaderInfoFactory, discoveryFilter, cardRemovalChecker, connectedReaderProvider, debugLogsShouldBeSentToSplunkProvider));
  }
}
