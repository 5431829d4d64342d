/*
 * Drives a payment screen's state. applyAmount formats an amount, sets the visibility values and
 * emits Ready, while connect and handlePayment pass a Parcelable to PaymentProcessor on
 * viewModelScope. As a PaymentListener, onStarted emits Started and after a delay either hands the
 * parcel to PaymentProcessor or emits Ready again. onCancelled stops that pending job and emits
 * Cancelled. Every state goes out through one shared flow.
 */
package com.app.payment

import android.os.Parcelable
import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.config.Feature
import com.app.core.FeatureChecker
import com.app.core.PaymentProcessor
import com.app.listener.PaymentListener
import com.app.runtime.ClassResolver
import com.app.state.PaymentState
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.currency.CurrencyFormatter

import kotlin.properties.Delegates

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class PaymentViewModel : ViewModel(), PaymentListener {
    // Replays the latest state to new collectors.
    private val mutableEvents = MutableSharedFlow<PaymentState>(1)
    val events: SharedFlow<PaymentState> = mutableEvents

    private var amountText: String? = null

    fun getAmountText(): String? = amountText

    private fun setAmountText(amountText: String) {
        this.amountText = amountText
    }

    /**
     * This has no value until applyAmount runs, and reading it earlier throws
     * IllegalStateException.
     */
    var amountVisibility: Int by Delegates.notNull()
        private set

    private var extraActionVisibility: VisibilityState? = null

    fun getExtraActionVisibility(): VisibilityState? = extraActionVisibility

    private fun setExtraActionVisibility(value: VisibilityState) {
        extraActionVisibility = value
    }

    fun applyAmount(amount: Amount) {
        setAmountText(formatter.format(amount))
        // A zero amount is hidden but keeps its layout space, and any other value, negative ones
        // included, is shown.
        amountVisibility = if (amount.value == 0L) View.INVISIBLE else View.VISIBLE
        setExtraActionVisibility(VisibilityState(visibilityOf(FeatureChecker.isEnabled(Feature.EXTRA_ACTION))))

        // The emission runs in a launched coroutine, so applyAmount returns before collectors see
        // Ready.
        startEmitting(PaymentState.Ready)
    }

    /*
     * Cancels the pending job, then resolves the payment source by reflection
     * and hands its result on.
     */
    fun connect() {
        pendingJob?.cancel()
        val source = (ClassResolver.resolve(19, 37241.toChar(), 7383) as Class<*>)
            .getField("Connect").get(null)
        val parcelable = try {
            (ClassResolver.resolve(31, 0.toChar(), 7402) as Class<*>)
                .getMethod("Build").invoke(source) as Parcelable
        } catch (e: Throwable) {
            // Reflective calls wrap the thrown error, so rethrowing the cause surfaces the invoked
            // method's own exception. The getField lookup above sits outside this try and is not
            // unwrapped.
            throw e.cause ?: e
        }
        handlePayment(parcelable)
    }

    override fun onCancelled() {
        pendingJob?.cancel()
        startEmitting(PaymentState.Cancelled)
    }

    /**
     * This holds the job from the latest onStarted, so that connect and onCancelled can cancel it
     * before its check runs.
     */
    private var pendingJob: Job? = null

    override fun onStarted(parcel: Parcelable) {
        startEmitting(PaymentState.Started(parcel))
        pendingJob = viewModelScope.launch {
            // A cancel during this 1250 ms wait ends the job before the reflective check runs.
            delay(1250L)
            // Asks the payment result reflectively whether it is done.
            val done = try {
                (ClassResolver.resolve(19, 37241.toChar(), 7383) as Class<*>)
                    .getMethod("").invoke(parcel) as Boolean
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            when (done) {
                true -> PaymentProcessor.handle(parcel)
                // This emits inside the running job rather than launching a separate one through
                // startEmitting.
                false -> mutableEvents.emit(PaymentState.Ready)
            }
        }
    }

    fun handlePayment(parcelable: Parcelable): Job =
        viewModelScope.launch {
            PaymentProcessor.handle(parcelable)
        }

    companion object {
        @JvmStatic
        suspend fun awaitPayment(): Parcelable = PaymentProcessor.awaitResult()
    }

    private fun visibilityOf(enabled: Boolean): Int =
        if (enabled) View.VISIBLE else View.GONE

    private fun startEmitting(event: PaymentState): Job =
        viewModelScope.launch { mutableEvents.emit(event) }

    /**
     * The formatter is set up during construction, so it exists before applyAmount can be called.
     */
    private val formatter = CurrencyFormatter()
}
