package com.stripe.core.hardware

import com.stripe.jvmcore.hardware.emv.CheckForCardBehavior

/** A card reader, by how it is attached and its model. */
sealed class Reader {
    abstract val name: String

    /** Readers that send no card-removal event are polled after a transaction instead. */
    open val checkForCardBehavior: CheckForCardBehavior = CheckForCardBehavior.NONE

    /**
     * Wisepad3Reader exists both here and under UsbReader as distinct classes. Two of them with
     * the same name are never equal, so qualify the type.
     */
    sealed class BluetoothReader : Reader() {
        data class Chipper1xReader(override val name: String) : BluetoothReader() {
            /**
             * Only this reader polls; every other reader keeps NONE.
             */
            override val checkForCardBehavior = CheckForCardBehavior.POLL_FOR_CARD_REMOVAL
        }
        data class Wisepad3Reader(override val name: String) : BluetoothReader()
    }

    sealed class UsbReader : Reader() {
        data class Wisepad3Reader(override val name: String) : UsbReader()
        data class Wisepad3SReader(override val name: String) : UsbReader()
    }
}
