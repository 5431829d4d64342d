/*
 * Builds WifiConfigurationStore objects for Dagger from an Android Context: get resolves the
 * Context provider and hands the result to newInstance, which calls the store's constructor.
 */
package com.stripe.core.connectivity;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiConfigurationStore_Factory implements Factory<WifiConfigurationStore> {
  private final Provider<Context> contextProvider;

  public WifiConfigurationStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiConfigurationStore get() {
    // Nothing is cached here, so every call to get yields a new store.
    return newInstance(contextProvider.get());
  }

  public static WifiConfigurationStore_Factory create(Provider<Context> contextProvider) {
    return new WifiConfigurationStore_Factory(contextProvider);
  }

  public static WifiConfigurationStore newInstance(Context context) {
    return new WifiConfigurationStore(context);
  }
}
