package com.stripe.cots.steps

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.app.payment.PaymentViewModel
import com.s.p.TapZoneFragment
import com.stripe.cots.R
import org.robolectric.shadows.ShadowLooper

/** Steps of the tap-zone screens: `tapzone.show=start` (default, single 0.3, start, end, custom 1), `tapzone.connect`. */
object TapzoneSteps {
    private fun fragment(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content) as TapZoneFragment

    /** Shows the payment in the named zone layout (with a vertical bias for single and custom). */
    @JvmStatic
    fun show(activity: Activity, value: String): Any {
        val words = value.trim().split(Regex("[\\s:]+"))
        val args = Bundle().apply {
            putString(TapZoneFragment.ZONE, words[0])
            if (words.size > 1) putFloat(TapZoneFragment.BIAS, words[1].toFloat())
        }
        (activity as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, TapZoneFragment::class.java, args).commitNow()
        ShadowLooper.idleMainLooper()
        val fragment = fragment(activity)
        val zone = fragment.requireView().findViewById<View>(R.id.tapZoneContainer)!!
        val p = zone.layoutParams as ConstraintLayout.LayoutParams
        val shared = fragment.viewModel === ViewModelProvider(activity)[PaymentViewModel::class.java]
        return "zone ${words[0]}: bias h ${p.horizontalBias} v ${p.verticalBias}, width ${p.matchConstraintPercentWidth}" +
            " of the screen, margins h ${p.leftMargin} v ${p.topMargin}, placed at x ${zone.left}..${zone.right} y ${zone.top}" +
            " of ${activity.window.decorView.width}x${activity.window.decorView.height}; shares the activity's view model: $shared"
    }

    /** Clicks the tap zone (or with "pulse" its pulse, the connection source): a connection event for ConnectionHost. */
    @JvmStatic
    fun connect(activity: Activity, value: String): Any {
        val view = fragment(activity).requireView().findViewById<View>(if (value == "pulse") R.id.tapPulse else R.id.tapZoneBox)!!
        var failure: Throwable? = null
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> failure = e } // the pulse's events are collected in a coroutine
        try {
            view.performClick()
            ShadowLooper.idleMainLooper()
        } catch (e: Exception) {
            failure = e
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        val e = failure ?: return "connected"
        return "$e, after " + e.stackTrace.filter { it.className.startsWith("com.s.p.") || it.className.startsWith("com.app.") }
            .joinToString(" <- ") { it.className.substringAfterLast('.') + "." + it.methodName }
    }
}
