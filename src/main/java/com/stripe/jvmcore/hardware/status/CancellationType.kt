package com.stripe.jvmcore.hardware.status

/** When a cancellation came. */
enum class CancellationType { CANCEL_DURING_OPERATION }
