package com.app.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.app.state.PaymentState
import com.stripe.cots.R
import com.stripe.cots.simulator.SimulatedContactlessPaymentActivity
import com.stripe.cots.simulator.SimulatedContactlessPaymentActivity.EXTRA_AMOUNT
import com.stripe.cots.simulator.SimulatedContactlessPaymentActivity.EXTRA_CURRENCY
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.currency.CurrencyFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PaymentViewModelTest {
    @After
    fun clearFeature() {
        // The feature switch is a system property shared by every test, so clearing it stops one
        // test's value leaking into the next.
        System.clearProperty("cots.feature.EXTRA_ACTION")
    }

    private fun launch(minor: Long, currency: String): SimulatedContactlessPaymentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SimulatedContactlessPaymentActivity::class.java)
            .putExtra(EXTRA_AMOUNT, minor).putExtra(EXTRA_CURRENCY, currency)
        // setup() takes the activity through create, start and resume, so its views exist before
        // the checks run.
        return Robolectric.buildActivity(SimulatedContactlessPaymentActivity::class.java, intent).setup().get()
    }

    private fun viewModel(activity: SimulatedContactlessPaymentActivity) =
        ViewModelProvider(activity)[PaymentViewModel::class.java]

    @Test
    fun screenShowsTheIntentsAmountInItsCurrency() {
        // 1250 minor units of a two-digit currency show as $12.50, and a lowercase code is
        // accepted.
        val activity = launch(1250, "usd")
        val amount = activity.findViewById<TextView>(R.id.amountTextView)!!
        assertEquals("$12.50", amount.text.toString())
        assertEquals(View.VISIBLE, amount.visibility)
        assertEquals(listOf(PaymentState.Ready), viewModel(activity).events.replayCache)

        // a zero amount is hidden; the extra action follows its feature switch
        System.setProperty("cots.feature.EXTRA_ACTION", "false")
        // The screen is launched after the property is set, so it sees "false".
        val zero = launch(0, "JPY")
        assertEquals(View.INVISIBLE, zero.findViewById<View>(R.id.amountTextView)!!.visibility)
        assertEquals(View.GONE, zero.findViewById<View>(R.id.simulate_tap_button)!!.visibility)
    }

    @Test
    fun formatterUsesEachCurrencysMinorDigits() {
        val formatter = CurrencyFormatter(Locale.US)
        // JPY has no minor digits and KWD has three, so 999 stays ¥999 and 1250 becomes KWD1.250.
        assertEquals("¥999", formatter.format(Amount(999, "jpy")))
        assertEquals("€0.05", formatter.format(Amount(5, "EUR")))
        assertEquals("KWD1.250", formatter.format(Amount(1250, "KWD")))
        assertEquals("-$3.00", formatter.format(Amount(-300, "usd")))
    }

    @Test
    fun simulatedTapCompletesThePaymentAndHandsOnItsResult() {
        val activity = launch(999, "JPY")
        activity.findViewById<View>(R.id.simulate_tap_button)!!.performClick()

        // The 2000 ms timeout fails the test instead of letting it hang if no result arrives.
        val result = runBlocking { withTimeout(2000) { PaymentViewModel.awaitPayment() } } as Bundle
        assertEquals(999L, result.getLong(EXTRA_AMOUNT))
        assertEquals("JPY", result.getString(EXTRA_CURRENCY))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelStopsThePendingPayment() {
        val activity = launch(1250, "usd")
        val viewModel = viewModel(activity)
        viewModel.onStarted(Bundle())
        // pendingJob is private, so the test reads it by reflection, and renaming the field breaks
        // this test.
        val pending = PaymentViewModel::class.java.getDeclaredField("pendingJob")
            .apply { isAccessible = true }.get(viewModel) as Job

        activity.findViewById<View>(R.id.cancelButton)!!.performClick()
        // This runs the queued main-thread work so the cancel reaches the job before the checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertTrue(pending.isCancelled)
        assertEquals(listOf(PaymentState.Cancelled), viewModel.events.replayCache)
        assertTrue(activity.isFinishing)
    }
}
