/*
 * Creates the DeviceListenerWrapper for reader management callbacks by passing reader status,
 * configuration and signed-data listeners, a reader info factory, a Bluetooth discovery filter,
 * logging helpers and a debug-logging flag to the BbposManagementModule singleton. get() resolves
 * seven of the eight providers on the spot but passes the Boolean flag as its Provider, so the
 * module decides when to read it. The static provide method mirrors that signature and rejects a
 * null return from the module.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory;
import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter;
import com.stripe.core.hardware.management.SignedDataListener;
import com.stripe.core.hardware.status.ReaderStatusListener;
import com.stripe.jvmcore.hardware.emv.ConfigurationListener;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;
import com.stripe.jvmcore.logging.StructuredEventLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposManagementModule_ProvideManagementListenerFactory implements Factory<DeviceListenerWrapper> {
  /**
   * Provider fields keep every dependency unresolved until get(), so creating this factory builds
   * none of the listeners.
   */
  private final Provider<ReaderStatusListener> readerStatusListenerProvider;

  private final Provider<ConfigurationListener> configurationListenerProvider;

  private final Provider<SignedDataListener> signedDataListenerProvider;

  private final Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider;

  private final Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider;

  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  private final Provider<StructuredEventLogger> structuredEventLoggerProvider;

  /**
   * Kept as a Provider all the way into the module so the flag's value is read there, instead of
   * being fixed when the listener is built.
   */
  private final Provider<Boolean> debugLogsShouldBeSentToSplunkProvider;

  /**
   * All eight provider types differ, so a misordered argument in create or the constructor fails
   * to compile rather than miswiring the listener.
   */
  public BbposManagementModule_ProvideManagementListenerFactory(
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<ConfigurationListener> configurationListenerProvider,
      Provider<SignedDataListener> signedDataListenerProvider,
      Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider,
      Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider,
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<StructuredEventLogger> structuredEventLoggerProvider,
      Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
    this.readerStatusListenerProvider = readerStatusListenerProvider;
    this.configurationListenerProvider = configurationListenerProvider;
    this.signedDataListenerProvider = signedDataListenerProvider;
    this.bbposReaderInfoFactoryProvider = bbposReaderInfoFactoryProvider;
    this.discoveryFilterProvider = discoveryFilterProvider;
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
    this.structuredEventLoggerProvider = structuredEventLoggerProvider;
    this.debugLogsShouldBeSentToSplunkProvider = debugLogsShouldBeSentToSplunkProvider;
  }

  @Override
  public DeviceListenerWrapper get() {
    // The seven object dependencies are fetched eagerly in declaration order on every call, and
    // only the Boolean flag is forwarded unresolved.
    return provideManagementListener(readerStatusListenerProvider.get(), configurationListenerProvider.get(), signedDataListenerProvider.get(), bbposReaderInfoFactoryProvider.get(), discoveryFilterProvider.get(), healthLoggerBuilderProvider.get(), structuredEventLoggerProvider.get(), debugLogsShouldBeSentToSplunkProvider);
  }

  public static BbposManagementModule_ProvideManagementListenerFactory create(
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<ConfigurationListener> configurationListenerProvider,
      Provider<SignedDataListener> signedDataListenerProvider,
      Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider,
      Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider,
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<StructuredEventLogger> structuredEventLoggerProvider,
      Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
    // create wraps the constructor one-to-one, and no provider is resolved until get() runs.
    return new BbposManagementModule_ProvideManagementListenerFactory(readerStatusListenerProvider, configurationListenerProvider, signedDataListenerProvider, bbposReaderInfoFactoryProvider, discoveryFilterProvider, healthLoggerBuilderProvider, structuredEventLoggerProvider, debugLogsShouldBeSentToSplunkProvider);
  }

  /**
   * Callable without a factory when a caller already holds the seven dependencies; the flag must
   * still be a Provider, matching the module method's parameter.
   */
  public static DeviceListenerWrapper provideManagementListener(
      ReaderStatusListener readerStatusListener, ConfigurationListener configurationListener,
      SignedDataListener signedDataListener, BbposReaderInfoFactory bbposReaderInfoFactory,
      BbposBluetoothDiscoveryFilter discoveryFilter, HealthLoggerBuilder healthLoggerBuilder,
      StructuredEventLogger structuredEventLogger,
      Provider<Boolean> debugLogsShouldBeSentToSplunk) {
    // checkNotNullFromProvides throws when the module returns null, so callers of get() never
    // receive a null listener.
    return Preconditions.checkNotNullFromProvides(BbposManagementModule.INSTANCE.provideManagementListener(readerStatusListener, configurationListener, signedDataListener, bbposReaderInfoFactory, discoveryFilter, healthLoggerBuilder, structuredEventLogger, debugLogsShouldBeSentToSplunk));
  }
}
