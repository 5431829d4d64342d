package com.app.state

import android.os.Parcelable

/** What the payment screen is doing. */
sealed class PaymentState {
    /**
     * Named toString so logs show "Ready" rather than a class-and-hash text.
     */
    object Ready : PaymentState() {
        override fun toString() = "Ready"
    }

    object Cancelled : PaymentState() {
        override fun toString() = "Cancelled"
    }

    data class Started(val parcel: Parcelable) : PaymentState()
}
