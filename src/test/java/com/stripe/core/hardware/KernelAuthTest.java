package com.stripe.core.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.stripe.core.bbpos.hardware.dagger.BbposHardwareComponent;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.core.hardware.emv.KernelInterface;
import com.stripe.cots.CotsApplication;
import com.stripe.jvmcore.hardware.emv.CardStatus;
import com.stripe.jvmcore.hardware.emv.InterfaceType;
import com.stripe.jvmcore.hardware.emv.TransactionResult;
import com.stripe.jvmcore.hardware.emv.TransactionResult.Result;
import com.stripe.jvmcore.hardware.status.ReaderEvent;

import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** EMV kernel auth: the delegates, built by their factories, behind the app's kernels. */
@RunWith(RobolectricTestRunner.class)
public class KernelAuthTest {
    private final BbposHardwareComponent graph =
            ((CotsApplication) RuntimeEnvironment.getApplication()).hardwareComponent();
    /**
     * The controller records each command sent, so the last entry is the newest.
     */
    private final List<String> commands = graph.deviceController().getDeviceController().getCommands();

    @Test
    public void authRequestsByEntryModeAndTheDeferredFinalResult() throws Exception {
        KernelInterface kernel = graph.quickWithAuthResponseKernel();
        var requests = graph.emvTransactionListener().getAuthRequestObservable().test();
        var results = graph.emvTransactionListener().getTransactionResultObservable().test();

        // Only the first two become auth requests. The third and the truncated fourth each publish
        // DEVICE_FAILURE instead.
        kernel.handleAuthRequest("9F390105");
        kernel.handleAuthRequest("77049F390191");
        kernel.handleAuthRequest("9F390190");
        kernel.handleAuthRequest("9F3902");
        assertEquals(InterfaceType.CONTACT, requests.values().get(0).getInterfaceType());
        assertEquals(InterfaceType.CONTACTLESS, requests.values().get(1).getInterfaceType());
        assertEquals("77", requests.values().get(1).getSourceType());
        assertEquals(2, requests.values().size());
        assertEquals(List.of(new TransactionResult(Result.DEVICE_FAILURE, null), new TransactionResult(Result.DEVICE_FAILURE, null)),
                results.values());

        // The response is sent to the device at once. The returned deferred completes only after
        // both final data and a result arrive.
        var deferred = kernel.handleAuthResponse("8A023030");
        assertEquals("sendOnlineProcessResult {tlv=8A023030}", commands.get(commands.size() - 1));
        kernel.handleFinalData("9F2701");
        kernel.handleResult(Result.APPROVED);
        assertEquals(new TransactionResult(Result.APPROVED, "9F2701"), deferred.getCompleted());
        // The final result goes to the deferred and is not published, so the count stays at 2.
        assertEquals(2, results.values().size());
    }

    @Test
    public void quickChipAnswersItselfAndTurnsRemovalIntoNoCard() {
        KernelInterface kernel = graph.quickKernel();
        var results = graph.emvTransactionListener().getTransactionResultObservable().test();
        var cards = graph.emvTransactionListener().getCardStatusObservable().test();

        // The quick kernel answers its own auth request without waiting for a caller.
        kernel.handleAuthRequest("9F390107");
        assertEquals("sendOnlineProcessResult {tlv=8A023035}", commands.get(commands.size() - 1));
        kernel.handleResult(Result.DECLINED);
        kernel.handleResult(Result.ICC_CARD_REMOVED);
        // DECLINED and ICC_CARD_REMOVED from the quick kernel publish no transaction result.
        assertTrue(results.values().isEmpty());
        assertEquals(CardStatus.NO_CARD, ((CombinedKernelInterface) kernel).getCardStatus());
        assertEquals(List.of(ReaderEvent.CARD_REMOVED, ReaderEvent.CARD_INSERTED, ReaderEvent.CARD_REMOVED), cards.values());
    }

    @Test
    public void aKernelAnsweringTheAuthResponseAtOnceReachesItsWaiter() {
        KernelInterface kernel = graph.quickWithAuthResponseKernel();
        KernelInterface quick = graph.quickKernel();
        var results = graph.emvTransactionListener().getTransactionResultObservable().test();
        // The hook answers inside the send itself. The deferred must already be waiting before the
        // command goes out, or that answer is lost.
        graph.deviceController().getDeviceController().setOnCommand((name, params, l) -> {
            if ("8A023030".equals(params.get("tlv"))) {
                kernel.handleFinalData("9F2701");
                kernel.handleResult(Result.APPROVED);
            } else if ("8A023035".equals(params.get("tlv"))) {
                quick.handleResult(Result.DECLINED);
            }
            return Unit.INSTANCE;
        });

        kernel.handleAuthRequest("9F390105");
        assertEquals(new TransactionResult(Result.APPROVED, "9F2701"), kernel.handleAuthResponse("8A023030").getCompleted());
        quick.handleAuthRequest("9F390107");
        // The quick kernel's DECLINED, answered during its own command, is still not published.
        assertTrue(results.values().isEmpty());
    }
}
