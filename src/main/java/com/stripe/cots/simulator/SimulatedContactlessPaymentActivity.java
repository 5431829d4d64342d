package com.stripe.cots.simulator;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zaldanix.databinding.ActivitySimulatedContactlessPaymentBinding;

/** The launcher: the simulated contactless payment screen. */
public class SimulatedContactlessPaymentActivity extends FragmentActivity {
    private ActivitySimulatedContactlessPaymentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySimulatedContactlessPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.simulateTapButton.setOnClickListener(new Build(this));
    }

    /** The simulate-tap button's click, reached from {@link Build}. */
    private void onSimulateTap() {
    }

    static void access$3700(SimulatedContactlessPaymentActivity activity) {
        activity.onSimulateTap();
    }
}
