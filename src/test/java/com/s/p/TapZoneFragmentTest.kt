package com.s.p

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.app.payment.PaymentViewModel
import com.stripe.cots.R
import com.stripe.cots.simulator.SimulatedContactlessPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TapZoneFragmentTest {
    /**
     * The amount is in minor units, so 1250 with usd shows as $12.50.
     */
    private fun launch(zone: String, bias: Float = 0.5f): SimulatedContactlessPaymentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SimulatedContactlessPaymentActivity::class.java)
            .putExtra("amount", 1250L).putExtra("currency", "usd")
            .putExtra(TapZoneFragment.ZONE, zone).putExtra(TapZoneFragment.BIAS, bias)
        return Robolectric.buildActivity(SimulatedContactlessPaymentActivity::class.java, intent).setup().get()
    }

    /**
     * The fragment fills android.R.id.content, so it is found there and not under a layout id.
     */
    private fun fragment(activity: SimulatedContactlessPaymentActivity) =
        activity.supportFragmentManager.findFragmentById(android.R.id.content) as TapZoneFragment

    @Test
    fun eachHolderPlacesAndScalesItsZone() {
        val res = RuntimeEnvironment.getApplication().resources
        val large = res.getDimension(R.dimen.cots_large_margin).toInt()
        val small = res.getDimension(R.dimen.cots_tap_zone_small_margin).toInt()
        // zone, vertical bias given -> horizontal bias, vertical bias, horizontal margin, vertical margin
        val cases = listOf(
            Triple("default", 0.5f, listOf(0.5f, 0.2f, 0, 0)),
            Triple("start", 0.5f, listOf(0f, 0f, large, small)),
            Triple("end", 0.5f, listOf(1f, 0f, large, small)),
            Triple("single", 0.3f, listOf(0.5f, 0.3f, 0, 0)),
            Triple("custom", 1f, listOf(0.5f, 1f, 0, small)),
        )
        // Each case launches its own activity, so no zone's layout carries into the next.
        for ((zone, bias, expected) in cases) {
            val view = fragment(launch(zone, bias)).requireView()
            val p = view.findViewById<View>(R.id.tapZoneContainer)!!.layoutParams as ConstraintLayout.LayoutParams
            // Margins come from getDimension truncated to whole pixels. "default" ignores the bias
            // it is given and uses 0.2, while "single" and "custom" keep theirs.
            assertEquals(zone, expected, listOf(p.horizontalBias, p.verticalBias, p.leftMargin, p.topMargin))
            // Every zone gets the same width percentage, whatever its placement.
            assertEquals(zone, res.getFloat(R.dimen.cots_tap_zone_scaling), p.matchConstraintPercentWidth)
        }
    }

    @Test
    fun fragmentSharesTheActivitysPaymentAndAnimatesItsZone() {
        val activity = launch("end")
        val fragment = fragment(activity)
        // The fragment must get the activity-scoped view model, not one of its own, so both sides
        // see the same payment.
        assertSame(ViewModelProvider(activity)[PaymentViewModel::class.java], fragment.viewModel)
        assertEquals("$12.50", fragment.requireView().findViewById<TextView>(R.id.amountTextView)!!.text.toString())

        // One second of main-looper time is enough for the ripple to reach its 45 degree rotation.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(45f, fragment.requireView().findViewById<View>(R.id.mainRipple)!!.rotation)

        fragment.requireView().findViewById<View>(R.id.cancelButton)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun connectionClickReachesTheHost() {
        val box = fragment(launch("start")).requireView().findViewById<View>(R.id.tapZoneBox)!!
        // The click must travel through ConnectionHost into PaymentViewModel.connect. The stack
        // trace of the exception proves the path.
        try {
            box.performClick()
            fail("the payment source's class name is hidden")
        } catch (e: ClassNotFoundException) {
            // the host asks the shared view model to connect, which needs a hidden class name
            val calls = e.stackTrace.map { it.className.substringAfterLast('.') + "." + it.methodName }
            assertTrue(calls.toString(), calls.containsAll(listOf("PaymentViewModel.connect", "ConnectionHost.handleConnect")))
        }
    }
}
