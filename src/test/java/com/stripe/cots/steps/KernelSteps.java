package com.stripe.cots.steps;

import android.app.Activity;

import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.core.hardware.emv.KernelInterface;
import com.stripe.jvmcore.hardware.emv.TransactionResult;

import kotlinx.coroutines.Deferred;

/**
 * EMV kernel auth. The kernel that waits for an auth response is the default; a value
 * starting "quick:" goes to the quick-chip kernel that answers itself.
 */
public final class KernelSteps {
    /** The pending result of the last auth response sent. */
    private static Deferred<TransactionResult> pending;

    private KernelSteps() {
    }

    static KernelInterface kernel(Activity activity, boolean quick) {
        // The non-quick default is the kernel that waits for an auth response.
        return quick ? ReaderSteps.graph(activity).quickKernel() : ReaderSteps.graph(activity).quickWithAuthResponseKernel();
    }

    /** A kernel's TLV (hex): returns what the transaction listener got and what the reader was sent. */
    static Object authRequest(Activity activity, String value) {
        boolean quick = value.startsWith("quick:");
        // 6 is the length of "quick:".
        String tlv = quick ? value.substring(6) : value;
        var listener = ReaderSteps.graph(activity).emvTransactionListener();
        // The test observers subscribe before the call so that emissions made during it are
        // recorded.
        var requests = listener.getAuthRequestObservable().test();
        var results = listener.getTransactionResultObservable().test();
        var sent = ReaderSteps.sent(activity, () -> kernel(activity, quick).handleAuthRequest(tlv));
        return "auth requests " + requests.values() + ", results " + results.values() + ", sent " + sent;
    }

    /** The auth response TLV (hex). */
    static Object authResponse(Activity activity, String value) {
        // pending is kept for a later result step to inspect.
        var sent = ReaderSteps.sent(activity, () -> pending = kernel(activity, false).handleAuthResponse(value));
        return "sent " + sent + ", result pending " + pending.isActive();
    }

    static Object finalData(Activity activity, String value) {
        kernel(activity, false).handleFinalData(value);
        return "kept";
    }

    /** A kernel result (APPROVED, DECLINED, ICC_CARD_REMOVED...), "quick:" for the quick-chip kernel. */
    static Object result(Activity activity, String value) {
        boolean quick = value.startsWith("quick:");
        var result = TransactionResult.Result.valueOf(quick ? value.substring(6) : value);
        var listener = ReaderSteps.graph(activity).emvTransactionListener();
        var results = listener.getTransactionResultObservable().test();
        var sent = ReaderSteps.sent(activity, () -> kernel(activity, quick).handleResult(result));
        // The quick kernel ignores pending, and "none" also covers the case where no auth response
        // has been sent yet.
        String deferred = quick || pending == null ? "none" : pending.isCancelled() ? "cancelled"
                : pending.isCompleted() ? "completed " + pending.getCompleted() : "pending";
        // Both kernels are cast to CombinedKernelInterface to read the card status.
        return "deferred " + deferred + ", results " + results.values() + ", card " + ((CombinedKernelInterface) kernel(activity, quick)).getCardStatus() + ", sent " + sent;
    }
}
