/*
 * Builds the ClientDeviceTypeParser binding from BuildValues through DeviceInfoModule's
 * provideClientDeviceTypeParser. get resolves BuildValues on each call, and the static method
 * accepts a ready instance.
 */
package com.stripe.core.device.dagger;

import com.stripe.core.device.BuildValues;
import com.stripe.core.device.ClientDeviceTypeParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceInfoModule_ProvideClientDeviceTypeParserFactory implements Factory<ClientDeviceTypeParser> {
  private final Provider<BuildValues> buildValuesProvider;

  public DeviceInfoModule_ProvideClientDeviceTypeParserFactory(
      Provider<BuildValues> buildValuesProvider) {
    this.buildValuesProvider = buildValuesProvider;
  }

  @Override
  public ClientDeviceTypeParser get() {
    // No instance is kept, so each get produces a new parser from the BuildValues the provider
    // currently returns.
    return provideClientDeviceTypeParser(buildValuesProvider.get());
  }

  public static DeviceInfoModule_ProvideClientDeviceTypeParserFactory create(
      Provider<BuildValues> buildValuesProvider) {
    return new DeviceInfoModule_ProvideClientDeviceTypeParserFactory(buildValuesProvider);
  }

  public static ClientDeviceTypeParser provideClientDeviceTypeParser(BuildValues buildValues) {
    // Null from the module method raises a NullPointerException rather than reaching consumers.
    return Preconditions.checkNotNullFromProvides(DeviceInfoModule.INSTANCE.provideClientDeviceTypeParser(buildValues));
  }
}
