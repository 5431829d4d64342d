package com.s.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.objects.DiscretionaryData;
import com.mastercard.terminalsdk.objects.ErrorIndication;
import com.mastercard.terminalsdk.objects.OutcomeParameterSet;
import com.mastercard.terminalsdk.objects.ReaderOutcome;
import com.mastercard.terminalsdk.objects.UserInterfaceData;
import com.s.ac.StatusReport;
import com.stripe.cots.CotsApplication;
import com.zaldanix.authorization.AuthorizationRequest;
import com.zaldanix.outcome.AuthorizationHandlerFactory;
import com.zaldanix.outcome.OutcomeHandler;
import com.zaldanix.outcome.OutcomeInfo;
import com.zaldanix.outcome.TerminalFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HexFormat;

@RunWith(RobolectricTestRunner.class)
public class AppGraphTest {
    /**
     * The component lives on the application, so every read returns the same graph.
     */
    private final AppComponent graph = ((CotsApplication) RuntimeEnvironment.getApplication()).getAppComponent();

    @Test
    public void componentHandsOutItsSingletonsAndTheServiceChain() {
        assertSame(graph, ((CotsApplication) RuntimeEnvironment.getApplication()).getAppComponent());
        assertSame(graph.errorReporter(), graph.errorReporter());
        assertSame(graph.eventLogger(), graph.eventLogger());
        assertSame(graph.terminalFactory(), graph.terminalFactory());
        assertTrue(graph.authorizationHandlerFactory() instanceof AuthorizationHandlerFactory);
        // A handler built with null outcome and message still wraps the whole service chain,
        // innermost the shared service.
        String handler = graph.terminalFactory().build(null, null).toString();
        assertTrue(handler, handler.endsWith("Billing(Dashboard(Build(" + graph.sharedService() + "))))"));
    }

    @Test
    public void outcomeBecomesAHandlerWithItsSnapshot() {
        ReaderOutcome outcome = new ReaderOutcome(new OutcomeParameterSet(OutcomeParameterSet.Status.ONLINE_REQUEST),
                new DiscretionaryData(new ErrorIndication(ErrorIndication.MessageId.CARD_READ_OK), null),
                BerTlv.parse(HexFormat.of().parseHex("9F2701809F3602001A")));
        for (int i = 0; i < 3; i++) { // the creators' guard counters hold over repeated builds
            OutcomeHandler handler = graph.terminalFactory().build(outcome, UserInterfaceData.UIRDMessageID.SEE_PHONE);
            OutcomeInfo info = handler.getOutcome().getInfo();
            assertEquals(UserInterfaceData.UIRDMessageID.SEE_PHONE, handler.getOutcome().getMessageId());
            assertEquals(ErrorIndication.MessageId.CARD_READ_OK, info.getMessageId());
            assertEquals(OutcomeParameterSet.Status.ONLINE_REQUEST, info.getStatus());
            // The records parse as 9F27 of length 1 holding 80, and 9F36 of length 2 holding 001A.
            assertEquals("[9F27=80, 9F36=001A]", info.getDataRecords().toString());
            assertNull(info.getAdditionalInfo());
        }
        // With no outcome, every info field is null rather than defaulted.
        OutcomeInfo empty = TerminalFactory.build$default(graph.terminalFactory(), null).getOutcome().getInfo();
        assertNull(empty.getMessageId());
        assertNull(empty.getStatus());
        assertNull(empty.getDataRecords());
    }

    @Test
    public void authorizationRequestGetsItsHandler() {
        AuthorizationRequest request = new AuthorizationRequest(Collections.emptyList());
        AuthorizationHandlerFactory factory = (AuthorizationHandlerFactory) graph.authorizationHandlerFactory();
        // Each build holds the request itself, not a copy, on every call.
        assertSame(request, factory.build(request).getRequest());
        assertSame(request, factory.build(request).getRequest());
    }

    @Test
    public void eventLogDispatchesButItsTagsAreHiddenData() {
        CotsEventLogger logger = graph.eventLogger();
        // Dispatching twice in a row must not throw.
        logger.dispatchEvents();
        logger.dispatchEvents();
        // the tags come from CotsEventLogger's encoded tables, which are empty in this code base
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> logger.logStatus(new StatusReport(true, "done")));
    }
}
