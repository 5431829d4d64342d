package com.stripe.core.bbpos.hardware.dagger

import com.stripe.core.bbpos.hardware.BbposReaderConnectionController
import com.stripe.core.bbpos.hardware.BbposReaderController
import com.stripe.core.bbpos.hardware.BbposReaderInfoController
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.emv.CombinedKernelInterface
import com.stripe.jvmcore.time.Clock
import com.stripe.proto.model.config.ReaderFeatureFlags
import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
abstract class BbposReaderModule {
    companion object {
        /**
         * Kotlin mangles the JVM name of an internal function with the module name. JvmName sets
         * that name explicitly. Arguments follow the constructor order.
         */
        @Provides
        @JvmName("provideBbposReaderController\$hardware_release")
        internal fun provideBbposReaderController(
            kernelInterface: CombinedKernelInterface,
            clock: Clock,
            deviceController: DeviceControllerWrapper,
            bbposReaderConnectionController: BbposReaderConnectionController,
            bbposReaderInfoController: BbposReaderInfoController,
            connectedReaderProvider: Provider<Reader>,
            featureFlagsProvider: Provider<ReaderFeatureFlags>,
        ) = BbposReaderController(
            kernelInterface, clock, deviceController, bbposReaderConnectionController,
            bbposReaderInfoController, connectedReaderProvider, featureFlagsProvider,
        )
    }
}
