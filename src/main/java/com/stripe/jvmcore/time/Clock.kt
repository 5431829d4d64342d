package com.stripe.jvmcore.time

/**
 * The time source: wall-clock time and a monotonic time for measuring durations.
 */
interface Clock {
    fun currentTimeMillis(): Long

    /**
     * Use this for durations: unlike currentTimeMillis, it is monotonic.
     */
    fun elapsedTimeMillis(): Long
}
