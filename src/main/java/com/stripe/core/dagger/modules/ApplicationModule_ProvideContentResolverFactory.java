/*
 * Exposes ApplicationModule's ContentResolver to Dagger. The factory holds the module instance
 * itself rather than providers, because provideContentResolver is an instance method with no
 * arguments, and each get calls it again.
 */
package com.stripe.core.dagger.modules;

import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContentResolverFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(module);
  }

  public static ApplicationModule_ProvideContentResolverFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContentResolverFactory(module);
  }

  public static ContentResolver provideContentResolver(ApplicationModule instance) {
    // Throws a NullPointerException instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideContentResolver());
  }
}
