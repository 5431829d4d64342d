/*
 * Produces an IotApi by resolving a CrpcClient from its provider and passing it to
 * ArmadaModule.INSTANCE.provideIotApi, which must not return null.
 */
package com.stripe.jvmcore.client.dagger;

import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.proto.terminal.terminal.pub.api.armada.IotApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArmadaModule_ProvideIotApiFactory implements Factory<IotApi> {
  private final Provider<CrpcClient> crpcClientProvider;

  public ArmadaModule_ProvideIotApiFactory(Provider<CrpcClient> crpcClientProvider) {
    this.crpcClientProvider = crpcClientProvider;
  }

  @Override
  public IotApi get() {
    return provideIotApi(crpcClientProvider.get());
  }

  public static ArmadaModule_ProvideIotApiFactory create(Provider<CrpcClient> crpcClientProvider) {
    return new ArmadaModule_ProvideIotApiFactory(crpcClientProvider);
  }

  /**
   * Used both by get and by callers that already hold a client; the null check throws
   * NullPointerException rather than returning null.
   */
  public static IotApi provideIotApi(CrpcClient crpcClient) {
    return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideIotApi(crpcClient));
  }
}
