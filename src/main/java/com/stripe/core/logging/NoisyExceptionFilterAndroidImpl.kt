package com.stripe.core.logging

import android.os.DeadSystemException

class NoisyExceptionFilterAndroidImpl : NoisyExceptionFilter {

    override fun Throwable.isNoisy(): Boolean {
        // A fresh set per call, so throwables seen in earlier checks don't affect this one.
        return shouldFilterOutNoisyException(this, mutableSetOf())
    }

    /**
     * Returns true if the throwable, one of its suppressed throwables or any of its causes
     * is a [DeadSystemException].
     */
    private fun shouldFilterOutNoisyException(e: Throwable?, dejaVu: MutableSet<Throwable>): Boolean {
        var current = e
        while (true) {
            if (current == null) { return false }
            if (current is DeadSystemException) { return true }

            // Stops cycles in cause or suppressed chains; a throwable seen twice counts as not
            // noisy.
            if (!dejaVu.add(current)) { return false }

            // Suppressed throwables share the same set, so one reachable from several places is
            // checked once.
            current.suppressed.forEach { suppressed ->
                if (shouldFilterOutNoisyException(suppressed, dejaVu)) { return true }
            }

            // A throwable already seen returns false and a dead system exception returns true above,
            // so the recursion on the cause can be flattened into this loop.
            current = current.cause
        }
    }
}
