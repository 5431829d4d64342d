package com.stripe.jvmcore.hardware.emv

/** Where a kernel transaction stands: waiting for an auth response, or not. */
enum class Phase { NONE, AUTH }
