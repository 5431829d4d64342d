package com.stripe.core.hardware

import com.stripe.core.hardware.emv.CombinedKernelInterface
import com.stripe.core.hardware.tipping.TipConfigValidationResult
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.hardware.emv.CardStatus

/**
 * Drives a card reader and its kernel: the transaction handlers enable it for a payment, disable
 * or cancel it, connect and disconnect it. Each reader family supplies the device side.
 */
abstract class ReaderController(protected val kernelInterface: CombinedKernelInterface) {
    fun enable(configuration: ReaderConfiguration) = enableDevice(configuration)

    /**
     * The device side receives the kernel's card status as it is at the moment of disabling.
     */
    fun disable() = disableDevice(kernelInterface.cardStatus)

    /** Cancels the kernel's transaction, then stops the reader. */
    fun cancel() {
        // The kernel is cancelled before the reader stops, so disable() reads the card status only
        // after the cancel has run.
        kernelInterface.cancel()
        disable()
    }

    /** The tip is chosen through the reader's amount input. */
    fun stopTippingSelection() = disableInputAmount()

    abstract fun enableDevice(configuration: ReaderConfiguration)
    abstract fun disableDevice(cardStatus: CardStatus)
    /**
     * Paired with disableInputAmount, which stopTippingSelection calls.
     */
    abstract fun enableInputAmount(tipConfigValidationResult: TipConfigValidationResult)
    abstract fun disableInputAmount()
    abstract fun connect(reader: Reader)
    abstract fun disconnect(reader: Reader)
    abstract fun startSession(reader: Reader)
    abstract fun requestReaderInfo()
}
