package com.stripe.cots.steps;

import android.app.Activity;

import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.objects.DiscretionaryData;
import com.mastercard.terminalsdk.objects.ErrorIndication;
import com.mastercard.terminalsdk.objects.OutcomeParameterSet;
import com.mastercard.terminalsdk.objects.ReaderOutcome;
import com.mastercard.terminalsdk.objects.UserInterfaceData;
import com.s.ac.StatusReport;
import com.s.x.AppComponent;
import com.s.x.CotsEventLogger;
import com.stripe.cots.CotsApplication;
import com.zaldanix.authorization.AuthorizationRequest;
import com.zaldanix.outcome.AuthorizationHandlerFactory;
import com.zaldanix.outcome.TerminalFactory;
import com.zaldanix.tlv.TlvEntry;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

/** The app's graph, contactless outcomes, authorization and the event log. */
public final class GraphSteps {
    private GraphSteps() {
    }

    static AppComponent graph(Activity activity) {
        return ((CotsApplication) activity.getApplication()).getAppComponent();
    }

    /** graph.component=ENTRY: the class of a component entry, and whether a second call gives the same object. */
    static Object component(Activity activity, String entry) throws Exception {
        AppComponent graph = graph(activity);
        // The entry is a no-arg method of AppComponent called twice. The same object twice means
        // the graph provides one instance.
        Object first = AppComponent.class.getMethod(entry).invoke(graph);
        Object second = AppComponent.class.getMethod(entry).invoke(graph);
        return first.getClass().getName() + (first == second ? " (one instance)" : " (new each call)");
    }

    /** graph.outcome=STATUS/MESSAGE/DATA_RECORD_HEX/ADDITIONAL_INFO_HEX, or graph.outcome=null. */
    static Object outcome(Activity activity, String value) {
        TerminalFactory factory = graph(activity).terminalFactory();
        if (value.equals("null")) {
            // The value "null" builds with no outcome at all.
            return TerminalFactory.build$default(factory, null);
        }
        // A limit of -1 keeps empty hex fields, which tlvs() turns into null.
        String[] parts = value.split("/", -1);
        // Field 2 becomes the outcome's data record and field 3 the discretionary data.
        ReaderOutcome outcome = new ReaderOutcome(
                new OutcomeParameterSet(OutcomeParameterSet.Status.valueOf(parts[0])),
                new DiscretionaryData(new ErrorIndication(ErrorIndication.MessageId.valueOf(parts[1])), tlvs(parts[3])),
                tlvs(parts[2]));
        // Field 1 is used for both ErrorIndication.MessageId and UIRDMessageID, so the name must
        // exist in both enums.
        return factory.build(outcome, UserInterfaceData.UIRDMessageID.valueOf(parts[1]));
    }

    /** graph.authorize=TLV_HEX: the handler for an authorization request with that data. */
    static Object authorize(Activity activity, String hex) {
        List<TlvEntry> data = new ArrayList<>();
        for (BerTlv tlv : tlvs(hex)) {
            data.add(new TlvEntry(tlv));
        }
        return ((AuthorizationHandlerFactory) graph(activity).authorizationHandlerFactory()).build(new AuthorizationRequest(data));
    }

    /** graph.log=enum:NAME | quiet:NAME | status:ok|fail:DETAILS | timed:NAME:TEXT:MS | error:MESSAGE | dispatch */
    static Object log(Activity activity, String value) {
        CotsEventLogger logger = graph(activity).eventLogger();
        // A limit of -1 lets "status:fail:" carry empty details.
        String[] parts = value.split(":", -1);
        switch (parts[0]) {
            case "enum":
                // NAME must be a Thread.State constant, such as NEW or RUNNABLE.
                CotsEventLogger.logEnum(logger, Thread.State.valueOf(parts[1]));
                break;
            case "quiet":
                CotsEventLogger.logEnumQuiet(logger, Thread.State.valueOf(parts[1]));
                break;
            case "status":
                logger.logStatus(new StatusReport(parts[1].equals("ok"), parts[2]));
                break;
            case "timed":
                logger.logTimed(Thread.State.valueOf(parts[1]), parts[2], Long.parseLong(parts[3]));
                break;
            case "error":
                logger.logError(Thread.State.RUNNABLE, new IllegalStateException(parts[1]));
                break;
            // Any other first field, "dispatch" included, dispatches the queued events.
            default:
                logger.dispatchEvents();
                return "dispatched";
        }
        return "logged";
    }

    static ArrayList<BerTlv> tlvs(String hex) {
        // Empty hex gives null rather than an empty list.
        return hex.isEmpty() ? null : BerTlv.parse(HexFormat.of().parseHex(hex));
    }
}
