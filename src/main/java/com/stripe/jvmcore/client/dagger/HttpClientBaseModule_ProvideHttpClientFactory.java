/*
 * Builds the OkHttpClient that the CrpcClient factory takes, using a set of OkHttp interceptors.
 * Unlike the ArmadaModule factories, this one holds a module instance passed in at construction,
 * and it calls provideHttpClient on that instance rather than on a singleton.
 */
package com.stripe.jvmcore.client.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpClientBaseModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Supplied by the caller and reused on every get, so each client is built by the same module
   * object.
   */
  private final HttpClientBaseModule module;

  private final Provider<Set<Interceptor>> interceptorsProvider;

  public HttpClientBaseModule_ProvideHttpClientFactory(
      HttpClientBaseModule module, Provider<Set<Interceptor>> interceptorsProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideHttpClient(module, interceptorsProvider.get());
  }

  public static HttpClientBaseModule_ProvideHttpClientFactory create(
      HttpClientBaseModule module, Provider<Set<Interceptor>> interceptorsProvider) {
    return new HttpClientBaseModule_ProvideHttpClientFactory(module, interceptorsProvider);
  }

  public static OkHttpClient provideHttpClient(HttpClientBaseModule instance,
      Set<Interceptor> interceptors) {
    // The whole interceptor set is resolved once per call and passed to the module as is; a null
    // client throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(interceptors));
  }
}
