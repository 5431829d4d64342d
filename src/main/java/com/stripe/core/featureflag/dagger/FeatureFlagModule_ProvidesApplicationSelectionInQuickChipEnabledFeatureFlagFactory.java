/*
 * Supplies the boolean for one feature flag through Dagger: get() fetches a FeatureFlagsRepository
 * from its provider and hands it, with the stored module, to the static method, which asks the
 * module for the flag. Nothing is cached here, so each get() reads the flag again.
 */
package com.stripe.core.featureflag.dagger;

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureFlagModule_ProvidesApplicationSelectionInQuickChipEnabledFeatureFlagFactory implements Factory<Boolean> {
  private final FeatureFlagModule module;

  private final Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  public FeatureFlagModule_ProvidesApplicationSelectionInQuickChipEnabledFeatureFlagFactory(
      FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    this.module = module;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
  }

  @Override
  public Boolean get() {
    // The primitive result is boxed to Boolean here, and the repository provider is called anew on
    // each invocation.
    return providesApplicationSelectionInQuickChipEnabledFeatureFlag(module, featureFlagsRepositoryProvider.get());
  }

  public static FeatureFlagModule_ProvidesApplicationSelectionInQuickChipEnabledFeatureFlagFactory create(
      FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    return new FeatureFlagModule_ProvidesApplicationSelectionInQuickChipEnabledFeatureFlagFactory(module, featureFlagsRepositoryProvider);
  }

  public static boolean providesApplicationSelectionInQuickChipEnabledFeatureFlag(
      FeatureFlagModule instance, FeatureFlagsRepository featureFlagsRepository) {
    return instance.providesApplicationSelectionInQuickChipEnabledFeatureFlag(featureFlagsRepository);
  }
}
