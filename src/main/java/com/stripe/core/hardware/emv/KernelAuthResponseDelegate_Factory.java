/*
 * Constructs a new KernelAuthResponseDelegate on each get(), needing no inputs; create() always
 * returns one factory kept in a lazily initialized holder class.
 */
package com.stripe.core.hardware.emv;

import dagger.internal.Factory;

public final class KernelAuthResponseDelegate_Factory implements Factory<KernelAuthResponseDelegate> {
  @Override
  public KernelAuthResponseDelegate get() {
    return newInstance();
  }

  public static KernelAuthResponseDelegate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KernelAuthResponseDelegate newInstance() {
    return new KernelAuthResponseDelegate();
  }

  private static final class InstanceHolder {
    /**
     * Initialized once, when InstanceHolder is first loaded.
     */
    private static final KernelAuthResponseDelegate_Factory INSTANCE = new KernelAuthResponseDelegate_Factory();
  }
}
