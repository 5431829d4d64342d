/*
 * Exposes the module's flush delay as an injectable Long. The factory is stateless, so create()
 * returns one shared instance.
 */
package com.stripe.jvmcore.logging.terminal.dagger;

import dagger.internal.Factory;

public final class JvmCoreLogModule_ProvideFlushDelayFactory implements Factory<Long> {
  @Override
  public Long get() {
    // The primitive long is autoboxed to Long here, so get() can never return null.
    return provideFlushDelay();
  }

  public static JvmCoreLogModule_ProvideFlushDelayFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static long provideFlushDelay() {
    return JvmCoreLogModule.INSTANCE.provideFlushDelay();
  }

  private static final class InstanceHolder {
    private static final JvmCoreLogModule_ProvideFlushDelayFactory INSTANCE = new JvmCoreLogModule_ProvideFlushDelayFactory();
  }
}
