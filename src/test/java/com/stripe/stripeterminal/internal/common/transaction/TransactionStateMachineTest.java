package com.stripe.stripeterminal.internal.common.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.stripe.core.bbpos.hardware.dagger.BbposHardwareComponent;
import com.stripe.core.hardware.Reader;
import com.stripe.core.readerconnection.ConnectionState;
import com.stripe.core.readerconnection.ConnectionSummary;
import com.stripe.core.readerconnection.ConnectionType;
import com.stripe.core.readerupdate.UpdateState;
import com.stripe.core.readerupdate.UpdateSummary;
import com.stripe.core.transaction.Summary;
import com.stripe.core.transaction.Transaction;
import com.stripe.cots.CotsApplication;
import com.stripe.jvmcore.hardware.ReaderConfiguration;
import com.stripe.jvmcore.hardware.emv.CardStatus;
import com.stripe.jvmcore.hardware.emv.TransactionType;
import com.stripe.jvmcore.hardware.status.CancellationType;
import com.stripe.jvmcore.transaction.ChargeAttempt;
import com.stripe.stripeterminal.internal.common.transaction.dagger.TransactionComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Feeds the transaction state machine application data snapshots and cancels, then checks the
 * transitions it recorded and the commands the reader controller received.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionStateMachineTest {
    private final CotsApplication app = (CotsApplication) RuntimeEnvironment.getApplication();
    private final TransactionComponent graph = app.getTransactionComponent();
    private final TransactionStateMachine machine = graph.getTransactionStateMachine();
    private final BbposHardwareComponent hardware = app.hardwareComponent();
    /**
     * The controller's live command list, read after the updates.
     */
    private final List<String> commands = hardware.deviceController().getDeviceController().getCommands();
    private final Reader reader = new Reader.BluetoothReader.Wisepad3Reader("WP3-1");
    /**
     * A payment-method request for a contact-only reader configuration.
     */
    private final Summary collect = new Summary(Transaction.Type.PAYMENT_METHOD, null, false, null, null,
            new ReaderConfiguration(TransactionType.PAYMENT, Collections.singleton(ReaderConfiguration.ReaderType.CONTACT)));

    private static ApplicationData data(ConnectionSummary connection, Summary summary, CardStatus card) {
        return new ApplicationData(connection, summary, null, card, null);
    }

    private static Summary paid(boolean hasPayment, Transaction.Error error, ChargeAttempt attempt) {
        return new Summary(Transaction.Type.PAYMENT_METHOD, attempt, hasPayment, error, null, null);
    }

    /**
     * Commands are recorded as name or name {params}, so only the text before the first space is
     * compared.
     */
    private List<String> commandNames() {
        List<String> names = new ArrayList<>();
        commands.forEach(command -> names.add(command.split(" ")[0]));
        return names;
    }

    @Test
    public void paymentRunGoesFromDiscoveryToCompleteAndBackToEmpty() {
        machine.update(data(new ConnectionSummary(ConnectionState.DISCOVERING, null,
                Collections.singletonList(Reader.BluetoothReader.class), ConnectionType.BLUETOOTH), null, CardStatus.NO_CARD));
        // A cancel moves to CANCELLED and back to EMPTY in one call, stopping the Bluetooth scan
        // both here and from READER_INFO.
        machine.cancel();
        machine.update(data(new ConnectionSummary(ConnectionState.CONNECTING, reader, null, null), null, CardStatus.NO_CARD));
        machine.update(data(new ConnectionSummary(ConnectionState.FETCHING_INFO, reader, null, null), null, CardStatus.NO_CARD));
        machine.cancel();
        machine.update(data(null, collect, CardStatus.NO_CARD));
        machine.update(data(null, paid(false, null, null), CardStatus.CARD_PROCESSING));
        machine.update(data(null, paid(true, null, null), CardStatus.CARD_IDLE));
        machine.update(data(null, paid(true, null, ChargeAttempt.CompletedAttempt.INSTANCE), CardStatus.CARD_IDLE));
        machine.update(data(null, null, CardStatus.CARD_IDLE));
        machine.update(data(null, null, CardStatus.NO_CARD));

        assertEquals(Arrays.asList("EMPTY -> DISCOVER: Discovery requested", "DISCOVER -> CANCELLED: Cancel requested",
                "CANCELLED -> EMPTY: Transaction cancelled", "EMPTY -> CONNECT: Connect requested", "CONNECT -> READER_INFO: ",
                "READER_INFO -> CANCELLED: Cancel requested", "CANCELLED -> EMPTY: Transaction cancelled",
                "EMPTY -> COLLECT: Payment method requested", "COLLECT -> PAYMENT_PROCESSING: Contact",
                "PAYMENT_PROCESSING -> PAYMENT_COMPLETE: Collected successfully",
                "PAYMENT_COMPLETE -> COLLECT_PAYMENT_PRESENT: Collect completed",
                "COLLECT_PAYMENT_PRESENT -> CHARGE_ATTEMPT_SUMMARY: Showing charge attempt summary",
                "CHARGE_ATTEMPT_SUMMARY -> EMPTY: Transaction finished", "EMPTY -> REMOVE: Remove requested",
                "REMOVE -> EMPTY: Card removed, transaction already cancelled"), machine.getTransitions());
        // Commands map to states: the scan for DISCOVER, connect for CONNECT, getDeviceInfo for
        // READER_INFO and startEmv for COLLECT. The states after COLLECT send none.
        assertEquals(Arrays.asList("startBluetoothScan", "stopBluetoothScan", "connect", "getDeviceInfo", "stopBluetoothScan", "startEmv"), commandNames());
    }

    @Test
    public void cancelStopsTheReaderAndATerminatedCollectTellsTheStatusListener() {
        List<CancellationType> cancellations = new ArrayList<>();
        // Subscribed before any update so no cancellation is missed.
        hardware.readerStatusListener().getCancellationObservable().subscribe(cancellations::add);
        machine.update(data(null, collect, CardStatus.NO_CARD));
        machine.cancel();
        machine.update(data(null, collect, CardStatus.NO_CARD));
        machine.update(data(null, paid(false, Transaction.Error.TERMINATED, null), CardStatus.NO_CARD));

        assertEquals(Arrays.asList("EMPTY -> COLLECT: Payment method requested", "COLLECT -> CANCELLED: Cancel requested",
                "CANCELLED -> EMPTY: Transaction cancelled", "EMPTY -> COLLECT: Payment method requested",
                "COLLECT -> PAYMENT_PROCESSING: Transaction error", "PAYMENT_PROCESSING -> PAYMENT_COMPLETE: Failed to collect: TERMINATED",
                "PAYMENT_COMPLETE -> EMPTY: Transaction cancelled"), machine.getTransitions());
        // Cancelling from COLLECT sends cancelCheckCard, and the second collect starts EMV again.
        assertEquals(Arrays.asList("startEmv", "cancelCheckCard", "startEmv"), commandNames());
        // One CANCEL_DURING_OPERATION across both the explicit cancel and the TERMINATED collect.
        assertEquals(Collections.singletonList(CancellationType.CANCEL_DURING_OPERATION), cancellations);
    }

    @Test
    public void onlyTheFirstTransitionOfAnUpdateIsTakenAndCancelStopsTheInstall() {
        UpdateSummary update = new UpdateSummary(UpdateState.INSTALLING_UPDATE);
        // The update carries both a CONNECTING connection and an installing update. Only
        // INSTALL_UPDATES is taken, so no connect command is sent.
        machine.update(new ApplicationData(new ConnectionSummary(ConnectionState.CONNECTING, reader, null, null), null,
                update, CardStatus.CARD_IDLE, null));
        assertEquals(update, graph.getUpdateInstaller().getInstalling());
        machine.cancel();

        assertEquals(Arrays.asList("EMPTY -> INSTALL_UPDATES: Installing updates", "INSTALL_UPDATES -> CANCELLED: Cancel requested",
                "CANCELLED -> EMPTY: Transaction cancelled"), machine.getTransitions());
        // Cancel clears the installer's update and sends the reader nothing.
        assertNull(graph.getUpdateInstaller().getInstalling());
        assertTrue(commands.isEmpty());
    }
}
