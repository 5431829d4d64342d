/*
 * Supplies one flag as an injectable Boolean, taking it from a ReaderFeatureFlags object instead
 * of the FeatureFlagsRepository the sibling flag factories use; get() resolves that object from
 * its provider on each call and passes it with the module to the static helper.
 */
package com.stripe.core.featureflag.dagger;

import com.stripe.proto.model.config.ReaderFeatureFlags;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureFlagModule_ProvidesEnableMotoTransactionsFeatureFlagFactory implements Factory<Boolean> {
  private final FeatureFlagModule module;

  private final Provider<ReaderFeatureFlags> readerFeatureFlagsProvider;

  public FeatureFlagModule_ProvidesEnableMotoTransactionsFeatureFlagFactory(FeatureFlagModule module,
      Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    this.module = module;
    this.readerFeatureFlagsProvider = readerFeatureFlagsProvider;
  }

  @Override
  public Boolean get() {
    // Resolving inside get() means each call sees whatever ReaderFeatureFlags the provider
    // currently yields.
    return providesEnableMotoTransactionsFeatureFlag(module, readerFeatureFlagsProvider.get());
  }

  public static FeatureFlagModule_ProvidesEnableMotoTransactionsFeatureFlagFactory create(
      FeatureFlagModule module,
      Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    return new FeatureFlagModule_ProvidesEnableMotoTransactionsFeatureFlagFactory(module, readerFeatureFlagsProvider);
  }

  public static boolean providesEnableMotoTransactionsFeatureFlag(FeatureFlagModule instance,
      ReaderFeatureFlags readerFeatureFlags) {
    return instance.providesEnableMotoTransactionsFeatureFlag(readerFeatureFlags);
  }
}
