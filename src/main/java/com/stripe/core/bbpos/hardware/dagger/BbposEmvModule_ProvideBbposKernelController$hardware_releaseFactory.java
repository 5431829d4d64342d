/*
 * Builds a BbposKernelController by giving the BbposEmvModule singleton a lazily resolved
 * DeviceControllerWrapper rather than an instance. get() wraps the stored provider in a
 * DoubleCheck lazy and passes it to the static provide method, which rejects a null module result.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper;
import com.stripe.core.bbpos.hardware.emv.BbposKernelController;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposEmvModule_ProvideBbposKernelController$hardware_releaseFactory implements Factory<BbposKernelController> {
  private final Provider<DeviceControllerWrapper> deviceControllerProvider;

  public BbposEmvModule_ProvideBbposKernelController$hardware_releaseFactory(
      Provider<DeviceControllerWrapper> deviceControllerProvider) {
    this.deviceControllerProvider = deviceControllerProvider;
  }

  @Override
  public BbposKernelController get() {
    // DoubleCheck.lazy defers resolving the device controller until Lazy.get() is first called and
    // then caches it; each call here makes a new Lazy, so that caching is per kernel controller.
    return provideBbposKernelController$hardware_release(DoubleCheck.lazy(deviceControllerProvider));
  }

  public static BbposEmvModule_ProvideBbposKernelController$hardware_releaseFactory create(
      Provider<DeviceControllerWrapper> deviceControllerProvider) {
    return new BbposEmvModule_ProvideBbposKernelController$hardware_releaseFactory(deviceControllerProvider);
  }

  public static BbposKernelController provideBbposKernelController$hardware_release(
      Lazy<DeviceControllerWrapper> deviceController) {
    return Preconditions.checkNotNullFromProvides(BbposEmvModule.INSTANCE.provideBbposKernelController$hardware_release(deviceController));
  }
}
