package com.stripe.core.hardware.reactive.emv

import com.stripe.jvmcore.hardware.emv.ConfigurationListener

/** Receives the reader's configuration callbacks. */
class ReactiveConfigurationListener : ConfigurationListener
