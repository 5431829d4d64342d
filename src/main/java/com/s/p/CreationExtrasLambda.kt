/*
 * Supplies the CreationExtras used for a fragment's ViewModel lookup. It runs the optional
 * initializer and uses the result, or falls back to the hosting activity's default extras. invoke
 * delegates to creationExtras, and both move the shared static counters forward modulo 128, so the
 * path taken in creationExtras depends on earlier calls.
 */
package com.s.p

import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CreationExtrasLambda(private var initializer: Function0<*>?, private val fragment: Fragment) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    companion object {
        private var seedLong: Long = 3333545737514181772L
        private var terminalCounter: Int = 0
        private var counter: Int = 1
    }

    override fun invoke(): CreationExtras {
        // For non-negative a, a - (a / 128) * 128 equals a % 128. Example: counter 1 gives
        // terminalCounter 64.
        val v2 = ((counter + 63) - (((counter + 63) / 128) * 128))
        terminalCounter = v2
        val st = v2 % 2
        val extras = creationExtras()
        terminalCounter = ((counter + 85) - (((counter + 85) / 128) * 128))
        return extras
    }

    private fun creationExtras(): CreationExtras {
        // Example: counter 1 gives e = 84. Then j = (84 + 99) - 128 = 55, so counter ends at 55
        // and invoke leaves terminalCounter at (55 + 85) - 128 = 12.
        val e = ((counter + 83) - (((counter + 83) / 128) * 128))
        terminalCounter = e
        val function = initializer
        if (((e % 2 != 0))) {
            val st = (67 / 0)
        }
        // Falls back to the activity's extras when there is no initializer or it yields null
        val invoked = if (function != null) function.invoke() as CreationExtras? else null
        val extras: CreationExtras
        if ((invoked == null)) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // this fallback needs the fragment to be attached to an activity.
            extras = fragment.requireActivity().defaultViewModelCreationExtras
            ViewConfiguration.getScrollFriction()
        } else {
            extras = invoked
        }
        val j = ((terminalCounter + 99) - (((terminalCounter + 99) / 128) * 128))
        counter = j
        if ((j % 2 == 0)) {
            throw NullPointerException()
        }
        return extras
    }
}
