package com.stripe.core.bbpos.hardware.emv

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.hardware.emv.KernelController
import dagger.Lazy

/** Sends the kernel's commands to the reader through the SDK. */
class BbposKernelController(private val deviceController: Lazy<DeviceControllerWrapper>) : KernelController {
    /**
     * The device controller is fetched through Lazy on first call, not at construction; the TLV
     * string goes to the SDK unchanged as the online result.
     */
    override fun sendAuthResponse(tlvBlob: String) = deviceController.get().sendOnlineProcessResult(tlvBlob)
    override fun checkForCard() = deviceController.get().checkCardPresence()
}
