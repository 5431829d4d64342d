package com.stripe.cots.steps;

import android.app.Activity;

import com.stripe.core.dagger.PaymentCollectionComponent;
import com.stripe.core.dagger.PaymentCollectionModule;
import com.stripe.core.featureflag.dagger.FeatureFlagModule;
import com.stripe.core.hardware.paymentcollection.TransactionType;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator.PaymentCollectionContext;
import com.stripe.core.paymentcollection.PaymentCollectionListener;
import com.stripe.cots.CotsApplication;
import com.stripe.jvmcore.currency.Amount;

import org.robolectric.shadows.ShadowBuild;

import java.util.LinkedHashMap;
import java.util.Map;

/** Payment collection, device type and feature flags, through the app's graph. */
public final class CollectSteps {
    private CollectSteps() {
    }

    private static PaymentCollectionComponent graph(Activity activity) {
        return ((CotsApplication) activity.getApplication()).getPaymentCollectionComponent();
    }

    /** value: "manufacturer/model" the device reports (empty: the host's own); prints the type. */
    static Object deviceType(Activity activity, String value) {
        if (!value.isEmpty()) {
            // Limit 2 lets the model contain '/'.
            String[] parts = value.split("/", 2);
            ShadowBuild.setManufacturer(parts[0]);
            ShadowBuild.setModel(parts[1]);
            ShadowBuild.setFingerprint(parts[0] + "/" + parts[1] + "/release-keys");
        }
        return graph(activity).getClientDeviceType();
    }

    /** value: comma-separated flag names received as on (others off); prints the four flags. */
    static Object flags(Activity activity, String value) {
        Map<String, Boolean> received = new LinkedHashMap<>();
        // All four flags start off, so only the named ones end up on.
        for (String name : new String[] {FeatureFlagModule.APPLICATION_SELECTION_IN_QUICK_CHIP, FeatureFlagModule.ENABLE_MAG_STRIPE_PIN,
                FeatureFlagModule.CONNECT_AND_COLLECT_FOR_MPOS, PaymentCollectionModule.ENABLE_MOTO_TRANSACTIONS}) {
            received.put(name, false);
        }
        for (String name : value.split(",")) {
            if (!name.isEmpty()) {
                // Names are trimmed, so "a, b" works. An empty value names nothing.
                received.put(name.trim(), true);
            }
        }
        PaymentCollectionComponent graph = graph(activity);
        graph.getFeatureFlagsRepository().update(received);
        return "applicationSelectionInQuickChip=" + graph.isApplicationSelectionInQuickChipEnabled()
                + " magStripePin=" + graph.isMagStripePinEnabled()
                + " connectAndCollectForMPos=" + graph.isConnectAndCollectForMPosEnabled()
                + " motoTransactions=" + graph.isMotoTransactionsEnabled();
    }

    /** value: "amount:currency[:TYPE]"; creates a payment collection context through the coordinator. */
    static Object context(Activity activity, String value) {
        // "700:gbp" gives 700 gbp as a PAYMENT. A third part must be an exact TransactionType
        // constant name.
        String[] parts = value.split(":");
        PaymentCollectionCoordinator coordinator = graph(activity).getPaymentCollectionCoordinator();
        PaymentCollectionContext context = coordinator.getPaymentCollectionContextFactory().create(
                new PaymentCollectionListener() { },
                new Amount(Long.parseLong(parts[0]), parts[1]),
                parts.length > 2 ? TransactionType.valueOf(parts[2]) : TransactionType.PAYMENT);
        return context.getAmount() + " " + context.getTransactionType()
                + " moto=" + context.getStateMachine().getMotoTransactionsEnabled()
                + " languages=" + coordinator.getSupportedLanguages()
                + " quickChipAppSelection=" + coordinator.getApplicationSelectionInQuickChipEnabledProvider().get();
    }
}
