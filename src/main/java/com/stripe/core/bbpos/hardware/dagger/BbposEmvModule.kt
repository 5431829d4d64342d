package com.stripe.core.bbpos.hardware.dagger

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.bbpos.hardware.emv.BbposKernelController
import dagger.Lazy
import dagger.Module
import dagger.Provides

@Module
object BbposEmvModule {
    /**
     * Lazy puts off creating the device controller until its first get().
     */
    @Provides
    @JvmName("provideBbposKernelController\$hardware_release")
    internal fun provideBbposKernelController(deviceController: Lazy<DeviceControllerWrapper>) =
        BbposKernelController(deviceController)
}
