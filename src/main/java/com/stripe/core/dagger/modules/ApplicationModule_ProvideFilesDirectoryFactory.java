/*
 * Hands ApplicationModule's files directory to Dagger as a File by calling the module's instance
 * method provideFilesDirectory on every get. No providers are needed because the method takes no
 * arguments.
 */
package com.stripe.core.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

public final class ApplicationModule_ProvideFilesDirectoryFactory implements Factory<File> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFilesDirectoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return provideFilesDirectory(module);
  }

  public static ApplicationModule_ProvideFilesDirectoryFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideFilesDirectoryFactory(module);
  }

  public static File provideFilesDirectory(ApplicationModule instance) {
    // A null directory from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFilesDirectory());
  }
}
