package com.stripe.cots.steps

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.app.payment.PaymentViewModel
import com.s.p.TapZoneFragment
import com.stripe.cots.R
import com.stripe.cots.Start
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** Steps of the tap-zone screens: `tapzone.show=start` (default, single 0.3, start, end, custom 1), `tapzone.connect`. */
object TapzoneSteps {
    private fun fragment(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content) as TapZoneFragment

    /**
     * Starts the payment screen again, as the app does, with the named zone layout (and a vertical bias for single
     * and custom) in its Intent; the later steps act on it.
     */
    @JvmStatic
    fun show(activity: Activity, value: String): Any {
        // Splits on spaces or colons. For example "single 0.3" and "single:0.3" both give zone
        // "single" and bias 0.3. A second word that is not a number throws NumberFormatException.
        val words = value.trim().split(Regex("[\\s:]+"))
        // A copy of the current Intent, so its other extras reach the new screen too.
        val intent = Intent(activity.intent).putExtra(TapZoneFragment.ZONE, words[0])
        if (words.size > 1) intent.putExtra(TapZoneFragment.BIAS, words[1].toFloat())
        val shown = Robolectric.buildActivity(activity.javaClass, intent).setup().get() as FragmentActivity
        // Later steps act on this new screen, not on the activity they were given.
        Start.screen = shown
        // Runs pending main-looper work so the fragment's view is in place before it is read.
        ShadowLooper.idleMainLooper()
        val fragment = fragment(shown)
        // The zone layout is read from its ConstraintLayout params: biases, percent width and
        // margins.
        val zone = fragment.requireView().findViewById<View>(R.id.tapZoneContainer)!!
        val p = zone.layoutParams as ConstraintLayout.LayoutParams
        // Identity, not equality: true only when the fragment holds the activity-scoped instance.
        val shared = fragment.viewModel === ViewModelProvider(shown)[PaymentViewModel::class.java]
        return "zone ${words[0]}: bias h ${p.horizontalBias} v ${p.verticalBias}, width ${p.matchConstraintPercentWidth}" +
            " of the screen, margins h ${p.leftMargin} v ${p.topMargin}, placed at x ${zone.left}..${zone.right} y ${zone.top}" +
            " of ${shown.window.decorView.width}x${shown.window.decorView.height}; shares the activity's view model: $shared"
    }

    /** Clicks the tap zone (or with "pulse" its pulse, the connection source): a connection event for ConnectionHost. */
    @JvmStatic
    fun connect(activity: Activity, value: String): Any {
        val view = fragment(activity).requireView().findViewById<View>(if (value == "pulse") R.id.tapPulse else R.id.tapZoneBox)!!
        var failure: Throwable? = null
        var clicked = false
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Failures from the coroutine that collects the pulse's events reach this handler, not
        // performClick, so they are caught here too.
        thread.setUncaughtExceptionHandler { _, e -> failure = e } // the pulse's events are collected in a coroutine
        try {
            clicked = view.performClick()
            ShadowLooper.idleMainLooper()
        } catch (e: Exception) {
            failure = e
        } finally {
            // Restored in finally, so a failing click does not leave the handler in place for
            // later steps.
            thread.uncaughtExceptionHandler = handler
        }
        // With no failure, the result depends on whether a click listener ran.
        val e = failure ?: return if (clicked) "connected" else "no listener took the click"
        // Only the app's frames, innermost first, joined as "Class.method <- Class.method".
        return "$e, after " + e.stackTrace.filter { it.className.startsWith("com.s.p.") || it.className.startsWith("com.app.") }
            .joinToString(" <- ") { it.className.substringAfterLast('.') + "." + it.methodName }
    }
}
