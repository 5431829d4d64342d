package com.stripe.jvmcore.hardware.emv

/**
 * How a card reaches the EMV kernel: by contact or contactless.
 */
enum class InterfaceType { CONTACT, CONTACTLESS }
