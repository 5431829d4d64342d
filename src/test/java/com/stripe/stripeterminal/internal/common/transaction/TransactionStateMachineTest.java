package com.stripe.stripeterminal.internal.common.transaction;

import static org.junit.Assert.assertEquals;

import com.stripe.core.hardware.DiscoveryController;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.ReaderController;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.core.hardware.status.ReaderStatusListener;
import com.stripe.core.hardware.tipping.TipConfigValidationResult;
import com.stripe.core.readerconnection.ConnectionState;
import com.stripe.core.readerconnection.ConnectionSummary;
import com.stripe.core.readerconnection.ConnectionType;
import com.stripe.core.readerupdate.UpdateState;
import com.stripe.core.readerupdate.UpdateSummary;
import com.stripe.core.transaction.Summary;
import com.stripe.core.transaction.Transaction;
import com.stripe.core.transaction.TransactionRepository;
import com.stripe.jvmcore.hardware.ReaderConfiguration;
import com.stripe.jvmcore.hardware.emv.CardStatus;
import com.stripe.jvmcore.hardware.emv.TransactionType;
import com.stripe.jvmcore.hardware.status.CancellationType;
import com.stripe.jvmcore.transaction.ChargeAttempt;
import com.stripe.stripeterminal.internal.common.transaction.dagger.DaggerTransactionComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransactionStateMachineTest {
    private final List<String> calls = new ArrayList<>();
    private final Recorder recorder = new Recorder(calls);
    private final TransactionStateMachine machine = DaggerTransactionComponent.builder()
            .readerController(recorder).discoveryController(recorder).readerStatusListener(recorder)
            .transactionRepository(new TransactionRepository()).build().getTransactionStateMachine();
    private final Reader reader = new Reader.BluetoothReader.Wisepad3Reader("WP3-1");
    private final ReaderConfiguration configuration = new ReaderConfiguration(TransactionType.PAYMENT,
            Collections.singleton(ReaderConfiguration.ReaderType.CONTACTLESS));

    private static ApplicationData data(ConnectionSummary connection, Summary summary, CardStatus card) {
        return new ApplicationData(connection, summary, null, card, null);
    }

    private static Summary summary(boolean hasPayment, Transaction.Error error, ChargeAttempt attempt) {
        return new Summary(Transaction.Type.PAYMENT_METHOD, attempt, hasPayment, error, null, null);
    }

    @Test
    public void paymentRunGoesFromDiscoveryToCompleteAndBackToEmpty() {
        machine.update(data(new ConnectionSummary(ConnectionState.DISCOVERING, null,
                Collections.singletonList(Reader.BluetoothReader.class), ConnectionType.BLUETOOTH), null, CardStatus.NO_CARD));
        machine.cancel();
        machine.update(data(new ConnectionSummary(ConnectionState.CONNECTING, reader, null, null), null, CardStatus.NO_CARD));
        machine.update(data(new ConnectionSummary(ConnectionState.FETCHING_INFO, reader, null, null), null, CardStatus.NO_CARD));
        machine.cancel();
        machine.update(data(null, new Summary(Transaction.Type.PAYMENT_METHOD, null, false, null, null, configuration), CardStatus.NO_CARD));
        machine.update(data(null, summary(false, null, null), CardStatus.CARD_PROCESSING));
        machine.update(data(null, summary(true, null, null), CardStatus.CARD_IDLE));
        machine.update(data(null, summary(true, null, ChargeAttempt.CompletedAttempt.INSTANCE), CardStatus.CARD_IDLE));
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
        assertEquals(Arrays.asList("discover [class com.stripe.core.hardware.Reader$BluetoothReader] BLUETOOTH", "stopDiscover",
                "connect " + reader, "requestReaderInfo", "stopDiscover", "enableDevice " + configuration), calls);
    }

    @Test
    public void cancelStopsWhatTheLeftStateStarted() {
        machine.update(data(null, new Summary(Transaction.Type.PAYMENT_METHOD, null, false, null, null, configuration), CardStatus.NO_CARD));
        machine.cancel();
        machine.update(data(null, summary(false, Transaction.Error.TERMINATED, null), CardStatus.NO_CARD));
        machine.update(data(null, summary(false, Transaction.Error.TERMINATED, null), CardStatus.NO_CARD));

        assertEquals(Arrays.asList("EMPTY -> COLLECT: Payment method requested", "COLLECT -> CANCELLED: Cancel requested",
                "CANCELLED -> EMPTY: Transaction cancelled", "EMPTY -> COLLECT: Payment method requested",
                "COLLECT -> PAYMENT_PROCESSING: Transaction error", "PAYMENT_PROCESSING -> PAYMENT_COMPLETE: Failed to collect: TERMINATED",
                "PAYMENT_COMPLETE -> EMPTY: Transaction cancelled"), machine.getTransitions());
        assertEquals(Arrays.asList("enableDevice " + configuration, "kernel cancel", "disableDevice NO_CARD",
                "handleCancellation CANCEL_DURING_OPERATION"), calls);
    }

    @Test
    public void onlyTheFirstTransitionOfAnUpdateIsTaken() {
        machine.update(new ApplicationData(new ConnectionSummary(ConnectionState.CONNECTING, reader, null, null), null,
                new UpdateSummary(UpdateState.INSTALLING_UPDATE), CardStatus.CARD_IDLE, null));
        machine.cancel();

        assertEquals(Arrays.asList("EMPTY -> INSTALL_UPDATES: Installing updates", "INSTALL_UPDATES -> CANCELLED: Cancel requested",
                "CANCELLED -> EMPTY: Transaction cancelled"), machine.getTransitions());
        assertEquals(Collections.emptyList(), calls);
    }

    /** Records what the handlers ask of the reader, discovery and status listener. */
    static final class Recorder extends ReaderController implements DiscoveryController, ReaderStatusListener {
        private final List<String> calls;

        Recorder(List<String> calls) {
            super((CombinedKernelInterface) Proxy.newProxyInstance(Recorder.class.getClassLoader(),
                    new Class<?>[] {CombinedKernelInterface.class}, (proxy, method, args) -> {
                        if (method.getName().equals("getCardStatus")) {
                            return CardStatus.NO_CARD;
                        }
                        calls.add("kernel " + method.getName());
                        return null;
                    }));
            this.calls = calls;
        }

        @Override public void enableDevice(ReaderConfiguration c) { calls.add("enableDevice " + c); }
        @Override public void disableDevice(CardStatus s) { calls.add("disableDevice " + s); }
        @Override public void enableInputAmount(TipConfigValidationResult r) { calls.add("enableInputAmount"); }
        @Override public void disableInputAmount() { calls.add("disableInputAmount"); }
        @Override public void connect(Reader r) { calls.add("connect " + r); }
        @Override public void disconnect(Reader r) { calls.add("disconnect " + r); }
        @Override public void startSession(Reader r) { calls.add("startSession " + r); }
        @Override public void requestReaderInfo() { calls.add("requestReaderInfo"); }
        @Override public void discover(List<? extends Class<? extends Reader>> classes, ConnectionType type) {
            calls.add("discover " + classes + " " + type);
        }
        @Override public void stopDiscover() { calls.add("stopDiscover"); }
        @Override public void handleDeviceMissingEncryptionKey() { calls.add("missingKey"); }
        @Override public void handleCancellation(CancellationType type) { calls.add("handleCancellation " + type); }
    }
}
