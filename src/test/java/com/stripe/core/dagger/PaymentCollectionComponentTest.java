package com.stripe.core.dagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.stripe.core.device.ClientDeviceType;
import com.stripe.core.hardware.paymentcollection.TransactionType;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator;
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator.PaymentCollectionContext;
import com.stripe.core.paymentcollection.PaymentCollectionListener;
import com.stripe.cots.CotsApplication;
import com.stripe.jvmcore.currency.Amount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PaymentCollectionComponentTest {
    private final CotsApplication app = (CotsApplication) RuntimeEnvironment.getApplication();
    private final PaymentCollectionComponent graph = app.getPaymentCollectionComponent();

    @Test
    public void coordinatorMakesAContextPerAmountWithItsOwnStateMachine() {
        PaymentCollectionCoordinator coordinator = graph.getPaymentCollectionCoordinator();
        PaymentCollectionListener listener = new PaymentCollectionListener() { };
        // This context is created before the flag update below.
        PaymentCollectionContext first = coordinator.getPaymentCollectionContextFactory()
                .create(listener, new Amount(1500, "usd"), TransactionType.PAYMENT);
        // Each state machine takes the moto flag when its context is created. Only the second
        // context sees true.
        graph.getFeatureFlagsRepository().update(Collections.singletonMap("enable_moto_transactions", true));
        PaymentCollectionContext second = coordinator.getPaymentCollectionContextFactory()
                .create(listener, new Amount(999, "cad"), TransactionType.REFUND);

        assertEquals(new Amount(1500, "usd"), first.getAmount());
        assertEquals(TransactionType.REFUND, second.getTransactionType());
        assertNotSame(first.getStateMachine(), second.getStateMachine());
        assertFalse(first.getStateMachine().getMotoTransactionsEnabled());
        assertTrue(second.getStateMachine().getMotoTransactionsEnabled());
        assertEquals(app.getFilesDir(), graph.getFilesDirectory());
        assertEquals(app.getContentResolver(), graph.getContentResolver());
    }

    @Test
    public void flagsFollowTheirSourcesAndTheCoordinatorReadsThemLate() {
        PaymentCollectionCoordinator coordinator = graph.getPaymentCollectionCoordinator();
        // The provider reads the flag on every get, so the later update shows without rebuilding
        // the coordinator.
        assertFalse(coordinator.getApplicationSelectionInQuickChipEnabledProvider().get());
        graph.getFeatureFlagsRepository().update(Collections.singletonMap("application_selection_in_quick_chip", true));

        assertTrue(coordinator.getApplicationSelectionInQuickChipEnabledProvider().get());
        assertFalse(coordinator.getEnablesMagStripePinProvider().get());
        assertFalse(graph.isConnectAndCollectForMPosEnabled());
        assertFalse(graph.isMotoTransactionsEnabled());
    }

    @Test
    public void deviceTypeComesFromTheBuildValues() {
        // Under Robolectric's default build values the device counts as an emulator.
        assertEquals(ClientDeviceType.EMULATOR, graph.getClientDeviceType());
        ShadowBuild.setFingerprint("vendor/device/release-keys");
        ShadowBuild.setManufacturer("bbpos");
        // A release-keys fingerprint with manufacturer bbpos makes a smart reader. Another
        // manufacturer makes a phone, unless the model is an emulator one, which wins again.
        assertEquals(ClientDeviceType.SMART_READER, graph.getClientDeviceType());
        ShadowBuild.setManufacturer("Google");
        assertEquals(ClientDeviceType.ANDROID_PHONE, graph.getClientDeviceType());
        ShadowBuild.setModel("sdk_gphone64_x86_64");
        assertEquals(ClientDeviceType.EMULATOR, graph.getClientDeviceType());
    }
}
