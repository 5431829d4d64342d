package com.stripe.cots.simulator;

import android.view.View;

final class SimulateTapClickListener implements View.OnClickListener {
    private final SimulatedContactlessPaymentActivity activity;

    public SimulateTapClickListener(SimulatedContactlessPaymentActivity simulatedContactlessPaymentActivity) {
        this.activity = simulatedContactlessPaymentActivity;
    }

    @Override
    public final void onClick(View view) {
        // Forwards every click to the activity through its synthetic accessor; the activity
        // decides what the click does.
        SimulatedContactlessPaymentActivity.access$3700(this.activity);
    }
}
