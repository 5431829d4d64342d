package com.stripe.jvmcore.time

/** Wall-clock and monotonic time, in milliseconds. */
interface Clock {
    fun currentTimeMillis(): Long
    fun elapsedTimeMillis(): Long
}
