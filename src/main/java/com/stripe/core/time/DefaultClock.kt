package com.stripe.core.time

import android.os.SystemClock
import com.stripe.jvmcore.time.Clock

/**
 * Standard SDK implementation of [Clock]. Backed by the
 * Android [SystemClock].
 */
class DefaultClock : Clock {

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Monotonic time since boot, including deep sleep, so it suits measuring durations but not
     * wall-clock time.
     */
    override fun elapsedTimeMillis(): Long {
        return SystemClock.elapsedRealtime()
    }
}
