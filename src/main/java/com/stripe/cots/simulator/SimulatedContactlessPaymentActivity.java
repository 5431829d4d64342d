package com.stripe.cots.simulator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.app.core.PaymentProcessor;
import com.app.payment.PaymentViewModel;
import com.s.p.TapZoneFragment;
import com.stripe.cots.R;
import com.stripe.jvmcore.currency.Amount;
import com.zaldanix.databinding.ActivitySimulatedContactlessPaymentBinding;
import com.zaldanix.databinding.TransactionIncludeBinding;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;

/**
 * The launcher: the simulated contactless payment screen. It shows the amount (minor units) and
 * currency of its Intent extras; the simulate-tap button completes the payment and the cancel
 * button cancels it, each finishing the screen. With a {@link TapZoneFragment#ZONE} extra it shows the payment in
 * that tap-zone layout. With an {@link #EXTRA_COLLECT} token it takes the reader service's collect waiting under it
 * in {@link PaymentProcessor#collects}: its payment carries the token, its cancel ends that collect, and the
 * collect's end finishes the screen.
 */
public class SimulatedContactlessPaymentActivity extends FragmentActivity {
    public static final String EXTRA_AMOUNT = "amount";
    public static final String EXTRA_CURRENCY = "currency";
    public static final String EXTRA_COLLECT = "collect";

    private ActivitySimulatedContactlessPaymentBinding binding;
    private PaymentViewModel viewModel;
    private CompletableDeferred<Parcelable> collect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySimulatedContactlessPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        showAmount();
        binding.simulateTapButton.setOnClickListener(new SimulateTapClickListener(this));
        binding.cancelBox.cancelButton.setOnClickListener(v -> onCancel());
        if (savedInstanceState == null && getIntent().hasExtra(TapZoneFragment.ZONE)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, TapZoneFragment.class, getIntent().getExtras()).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showAmount();
    }

    private void showAmount() {
        Intent intent = getIntent();
        collect = PaymentProcessor.collects.remove(intent.getLongExtra(EXTRA_COLLECT, 0L));
        if (collect != null) collect.invokeOnCompletion(end -> { runOnUiThread(this::finish); return Unit.INSTANCE; });
        viewModel.applyAmount(new Amount(intent.getLongExtra(EXTRA_AMOUNT, 0L), currency()));
        TransactionIncludeBinding transaction =
                TransactionIncludeBinding.bind(binding.getRoot().findViewById(R.id.transactionInclude));
        transaction.amountTextView.setText(viewModel.getAmountText());
        transaction.amountTextView.setVisibility(viewModel.getAmountVisibility());
        binding.simulateTapButton.setVisibility(viewModel.getExtraActionVisibility().getVisibility());
    }

    private String currency() {
        String currency = getIntent().getStringExtra(EXTRA_CURRENCY);
        return currency == null ? "usd" : currency;
    }

    /** The simulate-tap button's click, reached from {@link SimulateTapClickListener}: the card is read and the payment completes. */
    private void onSimulateTap() {
        Bundle payment = new Bundle();
        payment.putLong(EXTRA_AMOUNT, getIntent().getLongExtra(EXTRA_AMOUNT, 0L));
        payment.putString(EXTRA_CURRENCY, currency());
        if (getIntent().hasExtra(EXTRA_COLLECT)) {
            payment.putLong(EXTRA_COLLECT, getIntent().getLongExtra(EXTRA_COLLECT, 0L));
        }
        viewModel.onStarted(payment);
        viewModel.handlePayment(payment);
        finish();
    }

    private void onCancel() {
        if (collect != null) collect.cancel(null);
        viewModel.onCancelled();
        finish();
    }

    static void access$3700(SimulatedContactlessPaymentActivity activity) {
        activity.onSimulateTap();
    }
}
