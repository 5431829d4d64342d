package com.stripe.cots.steps

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.app.payment.PaymentViewModel
import com.stripe.cots.R
import com.stripe.cots.simulator.SimulatedContactlessPaymentActivity.EXTRA_AMOUNT
import com.stripe.cots.simulator.SimulatedContactlessPaymentActivity.EXTRA_CURRENCY
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/** Steps of the simulated payment screen: `payment.amount=1250 USD`, `payment.extraAction=off`, `payment.tap`, `payment.cancel`. */
object PaymentSteps {
    /**
     * Keyed by class on the activity's ViewModelStore, so it returns the instance already held
     * there, if any.
     */
    private fun viewModel(activity: Activity) =
        ViewModelProvider(activity as FragmentActivity)[PaymentViewModel::class.java]

    private fun shown(activity: Activity): String {
        val amount = activity.findViewById<TextView>(R.id.amountTextView)!!
        val tap = activity.findViewById<View>(R.id.simulate_tap_button)!!
        return "amount \"${amount.text}\" ${visibility(amount)}, simulate tap ${visibility(tap)}"
    }

    /**
     * A visibility outside these three prints as "null".
     */
    private fun visibility(view: View) =
        mapOf(View.VISIBLE to "visible", View.INVISIBLE to "invisible", View.GONE to "gone")[view.visibility]

    /** Delivers the screen a new Intent with the amount (minor units) and currency, e.g. "999 JPY" or "999JPY". */
    @JvmStatic
    fun amount(activity: Activity, value: String): Any {
        // Takes the first match anywhere in the value, and !! throws if there is none. The
        // currency is passed as written, lowercase included.
        val (minor, currency) = Regex("(-?\\d+)\\s*([A-Za-z]{3})").find(value)!!.destructured
        // A clone, so the activity's own intent keeps its extras.
        val intent = activity.intent.clone() as android.content.Intent
        intent.putExtra(EXTRA_AMOUNT, minor.toLong()).putExtra(EXTRA_CURRENCY, currency)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent)
        return shown(activity)
    }

    /** Switches the extra action (the simulate-tap button) on or off, then shows the payment again. */
    @JvmStatic
    fun extraAction(activity: Activity, value: String): Any {
        // Set before the intent is redelivered, so it is already in place when the screen handles
        // it.
        System.setProperty("cots.feature.EXTRA_ACTION", (value == "on").toString())
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, activity.intent)
        return shown(activity)
    }

    /** Clicks the simulate-tap button and awaits the payment's result; a hidden button is not clicked. */
    @JvmStatic
    fun tap(activity: Activity, value: String): Any {
        val tap = activity.findViewById<View>(R.id.simulate_tap_button)!!
        if (tap.visibility != View.VISIBLE) return "simulate tap ${visibility(tap)}: nothing clicked"
        tap.performClick()
        // Throws TimeoutCancellationException if no payment result arrives within 2000 ms.
        val result = runBlocking { withTimeout(2000) { PaymentViewModel.awaitPayment() } }
        return "result $result, events ${viewModel(activity).events.replayCache}, finishing ${activity.isFinishing}"
    }

    /** Clicks the cancel button. */
    @JvmStatic
    fun cancel(activity: Activity, value: String): Any {
        activity.findViewById<View>(R.id.cancelButton)!!.performClick()
        return "events ${viewModel(activity).events.replayCache}, finishing ${activity.isFinishing}"
    }
}
