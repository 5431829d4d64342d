package com.app.listener

import android.os.Parcelable

/** Told when a card is presented and when the payment is cancelled. */
interface PaymentListener {
    /**
     * The presented card's data arrives as the parcel.
     */
    fun onStarted(parcel: Parcelable)

    fun onCancelled()
}
