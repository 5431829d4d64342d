package com.stripe.core.bbpos.hardware.api

import com.stripe.bbpos.sdk.Error
import com.stripe.jvmcore.hardware.status.BbposTamper

/** The reader's callbacks as the app's listeners take them; each listener overrides what it needs. */
interface DeviceListenerWrapper {
    fun onReturnEncryptDataResult(isSuccess: Boolean, data: Map<String, String>) {}
    fun onSerialConnected() {}
    fun onError(error: Error, errorMessage: String) {}
    fun onDeviceTampered(bbposTamper: BbposTamper) {}
}
