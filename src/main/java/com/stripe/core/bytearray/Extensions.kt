package com.stripe.core.bytearray

/**
 * An odd length drops the last digit, and a pair that is not hex throws NumberFormatException;
 * "0aFF" gives 0x0A, 0xFF.
 */
object Extensions {
    /** Hex text (two digits a byte, either case) to its bytes. */
    @JvmStatic
    fun String.hexStringToByteArray(): ByteArray =
        ByteArray(length / 2) { substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
