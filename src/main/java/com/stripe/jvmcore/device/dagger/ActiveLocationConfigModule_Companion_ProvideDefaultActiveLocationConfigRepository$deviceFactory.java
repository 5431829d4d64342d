/*
 * Supplies DefaultActiveLocationConfigRepository by delegating to the no-argument provide method
 * on the module's Companion. The factory holds no state, so create() always returns one shared
 * instance kept in a nested holder class.
 */
package com.stripe.jvmcore.device.dagger;

import com.stripe.jvmcore.device.DefaultActiveLocationConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActiveLocationConfigModule_Companion_ProvideDefaultActiveLocationConfigRepository$deviceFactory implements Factory<DefaultActiveLocationConfigRepository> {
  @Override
  public DefaultActiveLocationConfigRepository get() {
    return provideDefaultActiveLocationConfigRepository$device();
  }

  public static ActiveLocationConfigModule_Companion_ProvideDefaultActiveLocationConfigRepository$deviceFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultActiveLocationConfigRepository provideDefaultActiveLocationConfigRepository$device(
      ) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // caller never receives null. The module method runs again on every get().
    return Preconditions.checkNotNullFromProvides(ActiveLocationConfigModule.Companion.provideDefaultActiveLocationConfigRepository$device());
  }

  /**
   * Holder idiom: INSTANCE is built the first time create() touches this class, and JVM class
   * initialization makes that happen once and thread-safely.
   */
  private static final class InstanceHolder {
    private static final ActiveLocationConfigModule_Companion_ProvideDefaultActiveLocationConfigRepository$deviceFactory INSTANCE = new ActiveLocationConfigModule_Companion_ProvideDefaultActiveLocationConfigRepository$deviceFactory();
  }
}
