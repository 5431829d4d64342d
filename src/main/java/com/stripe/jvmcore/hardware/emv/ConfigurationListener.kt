package com.stripe.jvmcore.hardware.emv

/** Receives the reader's configuration callbacks. */
interface ConfigurationListener
