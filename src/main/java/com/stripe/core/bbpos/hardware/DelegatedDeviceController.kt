package com.stripe.core.bbpos.hardware

import com.stripe.bbpos.sdk.CheckCardMode
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.hardware.tipping.TipConfigValidationResult
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.time.Clock
import com.stripe.proto.model.config.ReaderFeatureFlags
import javax.inject.Provider

/** Builds the reader's EMV-start and amount-input commands. */
interface DelegatedDeviceController {
    val clock: Clock
    val featureFlagsProvider: Provider<ReaderFeatureFlags>

    /** A null [checkCardMode] leaves the choice of card readers to the reader. */
    fun startEmv(deviceController: DeviceControllerWrapper, configuration: ReaderConfiguration, checkCardMode: CheckCardMode?) {
        // linkedMapOf keeps insertion order, so the SDK gets the parameters in this order. The
        // clock and the feature flags are read on every call.
        val params = linkedMapOf<String, Any?>(
            "transactionType" to configuration.emvTransactionType.name,
            "terminalTime" to clock.currentTimeMillis(),
            "quickChip" to featureFlagsProvider.get().enable_quick_chip,
        )
        // Left out, rather than set to null, so the reader makes its own choice.
        if (checkCardMode != null) params["checkCardMode"] = checkCardMode
        deviceController.startEmv(params)
    }

    /**
     * The tip amounts are passed exactly as the validation result holds them.
     */
    fun enableInputAmount(deviceController: DeviceControllerWrapper, tipConfigValidationResult: TipConfigValidationResult) =
        deviceController.enableInputAmount(mapOf("tipAmounts" to tipConfigValidationResult.tipAmounts))
}
