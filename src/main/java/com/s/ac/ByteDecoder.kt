package com.s.ac

/** Hex text to bytes, over the digits of [HexDigits] (either case). */
object ByteDecoder {
    fun decode(hex: String): ByteArray {
        // An odd length fails before anything is decoded.
        require(hex.length % 2 == 0) { "odd length of hex: $hex" }
        val digits = HexDigits.getHexDigits()
        // Each digit's position in HexDigits is its value. With digits in 0-9A-F order, "1f" gives
        // 1*16+15 = 31, and "FF" gives 255, which wraps to -1 as a Byte.
        return ByteArray(hex.length / 2) { i ->
            val high = digits.indexOf(hex[2 * i].uppercaseChar().code.toByte())
            val low = digits.indexOf(hex[2 * i + 1].uppercaseChar().code.toByte())
            // A character missing from HexDigits gives -1 from indexOf.
            require(high >= 0 && low >= 0) { "not hex: $hex" }
            (high * 16 + low).toByte()
        }
    }
}
