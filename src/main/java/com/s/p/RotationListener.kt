/*
 * Sets a view's rotation to a fixed angle when an animation ends, while every listener callback
 * also steps two counters that all instances share through the companion object. Each step adds a
 * constant to one counter and keeps the result below 128 by taking it modulo 128.
 */
package com.s.p

import android.animation.Animator
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

class RotationListener(
    private val view: View,
    private val rotation: Float
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        hiddenCounter = (hiddenIndex + 73) % 128
        ViewConfiguration.getMinimumFlingVelocity()
        ViewConfiguration.getWindowTouchSlop()
        ExpandableListView.getPackedPositionType(0L)
        val next = hiddenIndex + 117
        hiddenCounter = next % 128
        if (next % 2 != 0) {
            // throws ArithmeticException whenever the counter is odd
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val fault = 88 / 0
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        val next = hiddenIndex + 1
        hiddenCounter = next % 128
        if (next % 2 == 0) {
            SystemClock.elapsedRealtime()
            Color.argb(0, 0, 0, 0)
            ViewConfiguration.getMaximumDrawingCacheSize()
        } else {
            SystemClock.elapsedRealtime()
            Color.argb(0, 0, 1, 0)
            ViewConfiguration.getMaximumDrawingCacheSize()
        }
        // The rotation passed to the constructor is applied here, after the counter update,
        // whichever branch ran above.
        view.rotation = rotation
        hiddenCounter = (hiddenIndex + 75) % 128
    }

    override fun onAnimationCancel(animation: Animator) {
        // For example, with hiddenCounter at its initial 0, hiddenIndex becomes 39 and the counter
        // then becomes (39 + 13) % 128 = 52.
        hiddenIndex = (hiddenCounter + 39) % 128
        TextUtils.getOffsetAfter("", 0)
        TextUtils.lastIndexOf("", '0', 0)
        KeyEvent.normalizeMetaState(0)
        hiddenCounter = (hiddenIndex + 13) % 128
    }

    override fun onAnimationRepeat(animation: Animator) {
        hiddenCounter = (hiddenIndex + 55) % 128
        ViewConfiguration.getPressedStateDuration()
        SystemClock.uptimeMillis()
        Color.green(0)
        hiddenIndex = (hiddenCounter + 53) % 128
    }

    companion object {
        @Suppress("UNUSED")
        private var seed: Long = 5762471860266675477L
        /**
         * Both counters live in the companion object, so every instance shares them; hiddenIndex
         * is written only on cancel and repeat, and the other callbacks just read it.
         */
        private var hiddenIndex = 1
        private var hiddenCounter = 0
        @Suppress("UNUSED")
        private var keyChars = charArrayOf()
    }
}
