/*
 * Resolves a ClientDeviceTypeParser and passes it to DeviceInfoModule's provideClientDeviceType.
 * The device type is therefore whatever that module method derives from the parser. get goes
 * through the provider, and the static method accepts a parser directly.
 */
package com.stripe.core.device.dagger;

import com.stripe.core.device.ClientDeviceType;
import com.stripe.core.device.ClientDeviceTypeParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceInfoModule_ProvideClientDeviceTypeFactory implements Factory<ClientDeviceType> {
  private final Provider<ClientDeviceTypeParser> clientDeviceTypeParserProvider;

  public DeviceInfoModule_ProvideClientDeviceTypeFactory(
      Provider<ClientDeviceTypeParser> clientDeviceTypeParserProvider) {
    this.clientDeviceTypeParserProvider = clientDeviceTypeParserProvider;
  }

  @Override
  public ClientDeviceType get() {
    // The parser is resolved anew on each get, and the type is recomputed from it each time, since
    // this factory keeps no result.
    return provideClientDeviceType(clientDeviceTypeParserProvider.get());
  }

  public static DeviceInfoModule_ProvideClientDeviceTypeFactory create(
      Provider<ClientDeviceTypeParser> clientDeviceTypeParserProvider) {
    return new DeviceInfoModule_ProvideClientDeviceTypeFactory(clientDeviceTypeParserProvider);
  }

  public static ClientDeviceType provideClientDeviceType(
      ClientDeviceTypeParser clientDeviceTypeParser) {
    // A null type from the module method raises a NullPointerException here, so consumers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(DeviceInfoModule.INSTANCE.provideClientDeviceType(clientDeviceTypeParser));
  }
}
