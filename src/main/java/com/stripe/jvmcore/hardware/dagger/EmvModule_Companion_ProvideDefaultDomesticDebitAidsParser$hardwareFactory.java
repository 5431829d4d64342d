/*
 * Supplies DefaultDomesticDebitAidsParser through the EmvModule Companion's no-argument provide
 * method. The factory has no per-instance state, so create() returns a single lazily made instance
 * from the holder class.
 */
package com.stripe.jvmcore.hardware.dagger;

import com.stripe.jvmcore.hardware.emv.DefaultDomesticDebitAidsParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory implements Factory<DefaultDomesticDebitAidsParser> {
  @Override
  public DefaultDomesticDebitAidsParser get() {
    return provideDefaultDomesticDebitAidsParser$hardware();
  }

  public static EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultDomesticDebitAidsParser provideDefaultDomesticDebitAidsParser$hardware() {
    // A null result from the module throws NullPointerException instead of reaching the caller.
    // The module method is invoked again on each get().
    return Preconditions.checkNotNullFromProvides(EmvModule.Companion.provideDefaultDomesticDebitAidsParser$hardware());
  }

  private static final class InstanceHolder {
    private static final EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory INSTANCE = new EmvModule_Companion_ProvideDefaultDomesticDebitAidsParser$hardwareFactory();
  }
}
