/*
 * Drives a BBPOS reader through one controller object: it starts and cancels card reading, turns
 * amount entry on and off, and hands connection, session, debug-log and reader-info requests to
 * dedicated BBPOS controllers. Enabling the device sets the kernel transaction type, then chooses
 * a check-card mode from the type of the connected reader before starting EMV.
 */
package com.stripe.core.bbpos.hardware

import com.stripe.bbpos.sdk.CheckCardMode
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.bbpos.hardware.emv.CheckCardModeConverter
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.ReaderConnectionController
import com.stripe.core.hardware.ReaderController
import com.stripe.core.hardware.ReaderInfoController
import com.stripe.core.hardware.dagger.BluetoothUsbPinPadReaders
import com.stripe.core.hardware.emv.CombinedKernelInterface
import com.stripe.core.hardware.tipping.TipConfigValidationResult
import com.stripe.core.stripeterminal.log.AndroidLog
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.time.Clock
import com.stripe.proto.model.config.ReaderFeatureFlags
import java.util.EnumSet
import javax.inject.Provider

class BbposReaderController(
    kernelInterface: CombinedKernelInterface,
    override val clock: Clock,
    private val deviceController: DeviceControllerWrapper,
    private val bbposReaderConnectionController: BbposReaderConnectionController,
    private val bbposReaderInfoController: BbposReaderInfoController,
    private val connectedReaderProvider: Provider<Reader>,
    override val featureFlagsProvider: Provider<ReaderFeatureFlags>
) : ReaderController(kernelInterface), ReaderConnectionController,
    ReaderInfoController, DelegatedDeviceController {

    /**
     * The connected reader is read from the provider on each call, so the mode follows whichever
     * reader is connected at that moment.
     */
    override fun enableDevice(configuration: ReaderConfiguration) {
        AndroidLog.i(TAG, "enableDevice")

        // This is set before startEmv, so the kernel already knows the transaction type when card
        // reading begins.
        kernelInterface.setTransactionType(configuration.emvTransactionType)

        // Chipper 1x always uses swipe-or-insert, whatever the configuration enables. The Wisepad
        // 3 variants convert the enabled reader types with MAGSTRIPE dropped, copying them into a
        // new EnumSet so the configuration's own set stays as it was. Any other reader passes null
        // to startEmv.
        val checkCardMode = when (connectedReaderProvider.get()) {
            is Reader.BluetoothReader.Chipper1xReader -> CheckCardMode.SWIPE_OR_INSERT
            is Reader.BluetoothReader.Wisepad3Reader,
            is Reader.UsbReader.Wisepad3Reader,
            is Reader.UsbReader.Wisepad3SReader -> CheckCardModeConverter.toCheckCardMode(
                configuration.readersEnabled.filterTo(EnumSet.noneOf(ReaderConfiguration.ReaderType::class.java)) {
                    it != ReaderConfiguration.ReaderType.MAGSTRIPE
                }
            )
            else -> null
        }

        startEmv(deviceController, configuration, checkCardMode)
    }

    override fun disableDevice(cardStatus: CardStatus) {
        AndroidLog.i(TAG, "disableDevice $cardStatus")

        // An idle card status means no check is in progress, so cancelCheckCard is only sent when
        // there is something to cancel.
        if (cardStatus != CardStatus.CARD_IDLE) {
            deviceController.cancelCheckCard()
        }
    }

    @BluetoothUsbPinPadReaders
    override fun enableInputAmount(tipConfigValidationResult: TipConfigValidationResult) {
        AndroidLog.i(TAG, "enableInputAmount")
        // Calls the two-argument overload, passing the wrapped device controller and the validated
        // tip configuration.
        enableInputAmount(deviceController, tipConfigValidationResult)
    }

    @BluetoothUsbPinPadReaders
    override fun disableInputAmount() {
        AndroidLog.i(TAG, "disableInputAmount")
        deviceController.disableInputAmount()
    }

    /**
     * This and the following overrides add no logic of their own: each passes its call straight to
     * the matching connection or reader-info controller.
     */
    override fun connect(reader: Reader) {
        bbposReaderConnectionController.connect(reader)
    }

    override fun disconnect(reader: Reader) {
        bbposReaderConnectionController.disconnect(reader)
    }

    override fun requestReaderBatteryInfo() {
        bbposReaderInfoController.requestReaderBatteryInfo()
    }

    override fun requestReaderInfo() {
        bbposReaderInfoController.requestReaderInfo()
    }

    override fun setDebugLogEnabled(enabled: Boolean) {
        bbposReaderConnectionController.setDebugLogEnabled(enabled)
    }

    override fun startSession(reader: Reader) {
        bbposReaderConnectionController.startSession(reader)
    }

    companion object {
        const val TAG = "BbposReaderController"
    }
}
