package com.stripe.jvmcore.hardware.status

/** A failure the reader reported. */
class ReaderException(message: String) : Exception(message)
