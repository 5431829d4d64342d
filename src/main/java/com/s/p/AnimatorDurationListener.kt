/*
 * Sets an AnimatorSet's duration to 500 ms when the set starts, and moves two shared counters
 * forward modulo 128 on every animator callback. The counters live in the companion object, so all
 * listener instances share them, and the branch each callback takes depends on calls made earlier
 * by any instance. The cancel, end and repeat callbacks only advance the counters and make
 * framework queries whose results are thrown away.
 */
package com.s.p

import android.animation.Animator
import android.animation.AnimatorSet
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Holds the AnimatorSet whose duration onAnimationStart changes.
 */
class AnimatorDurationListener(private val animatorSet: AnimatorSet) : Animator.AnimatorListener {
    /**
     * Only sequenceA and counter are read or written, and each is set to a sum taken modulo 128.
     */
    companion object {
        private var sequenceA: Int = 0
        private var marker: Char = '\u0000'
        private var counter: Int = 1
        private var flag: Int = 0
        private var mask: Long = 7858198389005674815L
    }

    override fun onAnimationStart(animation: Animator) {
        val current = sequenceA
        // Example: with sequenceA at 0, counter becomes 91, which is odd, so the first branch runs
        // and sequenceA becomes (91 + 89) % 128 = 52.
        counter = (current + 91) % 128
        if (((current + 91) % 2 != 0)) {
            SystemClock.currentThreadTimeMillis()
            ViewConfiguration.getTapTimeout()
            // AnimatorSet.setDuration applies 500 ms to each child animation of the set.
            animatorSet.setDuration(500L)
            sequenceA = (counter + 89) % 128
            return
        } else {
            SystemClock.currentThreadTimeMillis()
            ViewConfiguration.getTapTimeout()
            animatorSet.setDuration(500L)
            throw NullPointerException()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        val current = sequenceA
        counter = (current + 85) % 128
        val st = (current + 85) % 2
        KeyEvent.getModifierMetaStateMask()
        TextUtils.lastIndexOf("", '0', 0, 0)
        sequenceA = (counter + 113) % 128
        if (((counter + 113) % 2 != 0)) {
            throw NullPointerException()
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        sequenceA = (counter + 125) % 128
        val st = (counter + 125) % 2
        MotionEvent.axisFromString("")
        View.MeasureSpec.makeMeasureSpec(0, 0)
        counter = (sequenceA + 93) % 128
        if (((sequenceA + 93) % 2 == 0)) {
            throw NullPointerException()
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        // Example: with counter 91 after a start, v is 154, so sequenceA becomes 26 and counter
        // becomes (26 + 59) % 128 = 85.
        val v = counter + 63
        val rem = v % 128
        sequenceA = rem
        val st = v % 2
        ViewConfiguration.getZoomControlsTimeout()
        View.resolveSize(0, 0)
        counter = (sequenceA + 59) % 128
    }
}
