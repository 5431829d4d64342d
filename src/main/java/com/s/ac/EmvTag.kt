package com.s.ac

/** The EMV tags the application selection reads. */
enum class EmvTag(val tag: ByteArray) {
    APPLICATION_IDENTIFIER(byteArrayOf(0x4F)),
    /**
     * 0x87 is above Byte's range, so it needs toByte(); 0x4F fits as it is.
     */
    APPLICATION_PRIORITY_INDICATOR(byteArrayOf(0x87.toByte())),
}
