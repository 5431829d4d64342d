package com.s.ac

/** One EMV data object of a candidate application: tag and value bytes. */
class Tlv(val tag: ByteArray, val value: ByteArray)
