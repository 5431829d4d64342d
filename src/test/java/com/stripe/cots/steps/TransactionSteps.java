package com.stripe.cots.steps;

import android.app.Activity;

import com.stripe.core.hardware.Reader;
import com.stripe.core.readerconnection.ConnectionState;
import com.stripe.core.readerconnection.ConnectionSummary;
import com.stripe.core.readerconnection.ConnectionType;
import com.stripe.core.transaction.Summary;
import com.stripe.core.transaction.Transaction;
import com.stripe.cots.CotsApplication;
import com.stripe.jvmcore.hardware.ReaderConfiguration;
import com.stripe.jvmcore.hardware.emv.CardStatus;
import com.stripe.jvmcore.hardware.emv.TransactionType;
import com.stripe.jvmcore.transaction.ChargeAttempt;
import com.stripe.stripeterminal.internal.common.transaction.ApplicationData;
import com.stripe.stripeterminal.internal.common.transaction.TransactionStateMachine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Runs the app's transaction state machine on the data the reader's core systems report,
 * printing each state entered, why, and what the reader was sent meanwhile.
 */
public final class TransactionSteps {
    private TransactionSteps() {
    }

    /**
     * One configuration for every summary: a payment over both contact and contactless.
     */
    private static final ReaderConfiguration CONFIGURATION = new ReaderConfiguration(TransactionType.PAYMENT,
            EnumSet.of(ReaderConfiguration.ReaderType.CONTACT, ReaderConfiguration.ReaderType.CONTACTLESS));

    private static TransactionStateMachine machine(Activity activity) {
        return ((CotsApplication) activity.getApplication()).getTransactionComponent().getTransactionStateMachine();
    }

    private static ApplicationData data(ConnectionSummary connection, Summary summary, CardStatus card) {
        return new ApplicationData(connection, summary, null, card, null);
    }

    private static Summary payment(boolean hasPayment, Transaction.Error error, ChargeAttempt attempt) {
        return new Summary(Transaction.Type.PAYMENT_METHOD, attempt, hasPayment, error, null, CONFIGURATION);
    }

    /** Feeds one update (null: cancel) and prints the states entered and the reader's commands. */
    private static void step(Activity activity, StringBuilder out, String what, ApplicationData update) {
        TransactionStateMachine machine = machine(activity);
        // The size before the update is taken so that only the transitions this update adds are
        // printed.
        List<String> transitions = machine.getTransitions();
        int from = transitions.size();
        // The reader's commands are collected only while this one update or cancel runs.
        List<String> sent = ReaderSteps.sent(activity, () -> {
            if (update == null) {
                machine.cancel();
            } else {
                machine.update(update);
            }
        });
        out.append("\n  ").append(what).append(": ")
                .append(String.join("; ", transitions.subList(from, transitions.size())))
                .append(sent.isEmpty() ? "" : " | reader: " + sent)
                .append(" | now ").append(machine.getState());
    }

    private static void discoverAndConnect(Activity activity, StringBuilder out, Reader reader) {
        // Discovery reports the reader's class as the one kind being looked for, over Bluetooth.
        step(activity, out, "discover", data(new ConnectionSummary(ConnectionState.DISCOVERING, null,
                Collections.singletonList(reader.getClass()), ConnectionType.BLUETOOTH), null, CardStatus.NO_CARD));
        // A null update is a cancel. Here it is what ends discovery before connecting.
        step(activity, out, "reader found, discovery ends", null);
        step(activity, out, "connect", data(new ConnectionSummary(ConnectionState.CONNECTING, reader, null, null),
                null, CardStatus.NO_CARD));
        step(activity, out, "connected", data(new ConnectionSummary(ConnectionState.FETCHING_INFO, reader, null, null),
                null, CardStatus.NO_CARD));
        // Again a cancel, ending the info-fetching phase before collecting starts.
        step(activity, out, "reader info read", null);
        // Collecting starts with no payment method yet and no card present.
        step(activity, out, "collect", data(null, payment(false, null, null), CardStatus.NO_CARD));
    }

    /** value: reader model (chipper1x, wisepad3, usb-wisepad3, usb-wisepad3s); a card inserted and paid. */
    static Object payment(Activity activity, String value) {
        StringBuilder out = new StringBuilder("payment with " + value);
        discoverAndConnect(activity, out, ReaderSteps.reader(value));
        // The card goes through processing, then idle with a payment method, then a completed
        // charge attempt. It stays in, and is removed last. The machine may react to that order.
        step(activity, out, "card inserted", data(null, payment(false, null, null), CardStatus.CARD_PROCESSING));
        step(activity, out, "processed", data(null, payment(true, null, null), CardStatus.CARD_IDLE));
        step(activity, out, "charge attempt complete",
                data(null, payment(true, null, ChargeAttempt.CompletedAttempt.INSTANCE), CardStatus.CARD_IDLE));
        step(activity, out, "card left in", data(null, null, CardStatus.CARD_IDLE));
        step(activity, out, "card removed", data(null, null, CardStatus.NO_CARD));
        return out;
    }

    /** value: reader model; cancels while collecting, then a collect the reader ends as terminated. */
    static Object cancel(Activity activity, String value) {
        StringBuilder out = new StringBuilder("cancel with " + value);
        // Subscribed before any step, so every cancellation reported during the run is kept.
        List<Object> told = new ArrayList<>();
        ((CotsApplication) activity.getApplication()).hardwareComponent().readerStatusListener()
                .getCancellationObservable().subscribe(told::add);
        discoverAndConnect(activity, out, ReaderSteps.reader(value));
        // Cancel is sent while collecting, before the second collect that the reader ends.
        step(activity, out, "cancel", null);
        step(activity, out, "collect again", data(null, payment(false, null, null), CardStatus.NO_CARD));
        // The summary carries the TERMINATED error, with still no payment method.
        step(activity, out, "terminated by the reader", data(null, payment(false, Transaction.Error.TERMINATED, null),
                CardStatus.NO_CARD));
        return out.append("\n  status listener told: ").append(told);
    }
}
