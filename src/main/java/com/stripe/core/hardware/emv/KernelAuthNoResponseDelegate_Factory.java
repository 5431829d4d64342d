/*
 * Builds KernelAuthNoResponseDelegate instances with no dependencies; create() hands out one
 * shared factory, while get() and newInstance() construct a new delegate on every call.
 */
package com.stripe.core.hardware.emv;

import dagger.internal.Factory;

public final class KernelAuthNoResponseDelegate_Factory implements Factory<KernelAuthNoResponseDelegate> {
  @Override
  public KernelAuthNoResponseDelegate get() {
    return newInstance();
  }

  public static KernelAuthNoResponseDelegate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KernelAuthNoResponseDelegate newInstance() {
    return new KernelAuthNoResponseDelegate();
  }

  /**
   * The holder class defers creating the shared factory until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final KernelAuthNoResponseDelegate_Factory INSTANCE = new KernelAuthNoResponseDelegate_Factory();
  }
}
