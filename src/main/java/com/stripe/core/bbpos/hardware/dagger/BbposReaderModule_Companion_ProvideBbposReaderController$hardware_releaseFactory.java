/*
 * Supplies a BbposReaderController by resolving five dependencies and forwarding them, with two
 * providers passed along unresolved, to
 * BbposReaderModule.Companion.provideBbposReaderController$hardware_release. Construction and
 * create only record providers. Each get() call resolves afresh and invokes the companion method
 * again. The static provide method holds the forwarding call and a non-null check that get()
 * relies on.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.BbposReaderConnectionController;
import com.stripe.core.bbpos.hardware.BbposReaderController;
import com.stripe.core.bbpos.hardware.BbposReaderInfoController;
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.jvmcore.time.Clock;
import com.stripe.proto.model.config.ReaderFeatureFlags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory for BbposReaderController; nothing here caches, so any sharing of
 * one controller must come from how callers hold this factory.
 */
public final class BbposReaderModule_Companion_ProvideBbposReaderController$hardware_releaseFactory implements Factory<BbposReaderController> {
  private final Provider<CombinedKernelInterface> kernelInterfaceProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<DeviceControllerWrapper> deviceControllerProvider;

  private final Provider<BbposReaderConnectionController> bbposReaderConnectionControllerProvider;

  private final Provider<BbposReaderInfoController> bbposReaderInfoControllerProvider;

  /**
   * This provider and featureFlagsProvider are the two never resolved here; they reach the
   * controller as providers, so it can fetch the current Reader and ReaderFeatureFlags each time
   * it needs them.
   */
  private final Provider<Reader> connectedReaderProvider;

  private final Provider<ReaderFeatureFlags> featureFlagsProvider;

  /**
   * Stores the seven providers without calling any of them, so no kernel interface, clock or
   * device controller exists yet.
   */
  public BbposReaderModule_Companion_ProvideBbposReaderController$hardware_releaseFactory(
      Provider<CombinedKernelInterface> kernelInterfaceProvider, Provider<Clock> clockProvider,
      Provider<DeviceControllerWrapper> deviceControllerProvider,
      Provider<BbposReaderConnectionController> bbposReaderConnectionControllerProvider,
      Provider<BbposReaderInfoController> bbposReaderInfoControllerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<ReaderFeatureFlags> featureFlagsProvider) {
    this.kernelInterfaceProvider = kernelInterfaceProvider;
    this.clockProvider = clockProvider;
    this.deviceControllerProvider = deviceControllerProvider;
    this.bbposReaderConnectionControllerProvider = bbposReaderConnectionControllerProvider;
    this.bbposReaderInfoControllerProvider = bbposReaderInfoControllerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public BbposReaderController get() {
    // Kernel interface, clock, device controller, connection controller and info controller are
    // each fetched with get() on every call, in that order, before the companion method runs. No
    // argument here is wrapped in Lazy, so all five exist before the controller does.
    return provideBbposReaderController$hardware_release(kernelInterfaceProvider.get(), clockProvider.get(), deviceControllerProvider.get(), bbposReaderConnectionControllerProvider.get(), bbposReaderInfoControllerProvider.get(), connectedReaderProvider, featureFlagsProvider);
  }

  /**
   * Static factory method equivalent to the constructor; the parameter order must stay aligned
   * with the constructor's.
   */
  public static BbposReaderModule_Companion_ProvideBbposReaderController$hardware_releaseFactory create(
      Provider<CombinedKernelInterface> kernelInterfaceProvider, Provider<Clock> clockProvider,
      Provider<DeviceControllerWrapper> deviceControllerProvider,
      Provider<BbposReaderConnectionController> bbposReaderConnectionControllerProvider,
      Provider<BbposReaderInfoController> bbposReaderInfoControllerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<ReaderFeatureFlags> featureFlagsProvider) {
    return new BbposReaderModule_Companion_ProvideBbposReaderController$hardware_releaseFactory(kernelInterfaceProvider, clockProvider, deviceControllerProvider, bbposReaderConnectionControllerProvider, bbposReaderInfoControllerProvider, connectedReaderProvider, featureFlagsProvider);
  }

  /**
   * Usable directly with already-resolved values, for example when a caller already holds a kernel
   * interface and clock and only the two providers need to stay deferred.
   */
  public static BbposReaderController provideBbposReaderController$hardware_release(
      CombinedKernelInterface kernelInterface, Clock clock,
      DeviceControllerWrapper deviceController,
      BbposReaderConnectionController bbposReaderConnectionController,
      BbposReaderInfoController bbposReaderInfoController, Provider<Reader> connectedReaderProvider,
      Provider<ReaderFeatureFlags> featureFlagsProvider) {
    // Rejects a null result from the companion method with NullPointerException, so get() either
    // returns a controller or throws.
    return Preconditions.checkNotNullFromProvides(BbposReaderModule.Companion.provideBbposReaderController$hardware_release(kernelInterface, clock, deviceController, bbposReaderConnectionController, bbposReaderInfoController, connectedReaderProvider, featureFlagsProvider));
  }
}
