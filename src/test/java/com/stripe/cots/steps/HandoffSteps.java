package com.stripe.cots.steps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.stripe.core.aidlrpc.AidlServers;
import com.stripe.core.aidlrpc.AidlServices;
import com.stripe.cots.CotsApplication;
import com.stripe.cots.aidlservice.CotsActivateReaderRequest;
import com.stripe.cots.aidlservice.CotsDiscoverReaderRequest;
import com.stripe.cots.aidlservice.CotsDiscoverReaderResponse;
import com.stripe.handoffreader.StandInReaderApp;
import com.stripe.proto.api.sdk.OnReaderUpdate;
import com.stripe.proto.api.sdk.TerminalHeartbeatResponse;
import com.stripe.proto.net.rpc.base.RpcRequest;
import com.stripe.proto.net.rpc.base.RpcResponse;
import com.stripe.stripeterminal.external.models.TerminalException;
import com.stripe.stripeterminal.handoffclient.HandoffClientGraph;
import com.stripe.stripeterminal.handoffclient.HandoffReaderController;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Steps of the SDK's handoff client in this app: the controller comes from the app's handoff
 * graph; it connects to the app's own reader service or to a stand-in reader app, sends requests,
 * and receives the reader app's pushed updates.
 */
public final class HandoffSteps {
    static final String STAND_IN_PACKAGE = "com.stripe.handoffreader";
    /**
     * These fields are shared across steps. Every other step relies on connect having set
     * controller and service.
     */
    private static HandoffReaderController controller;
    private static StandInReaderApp standIn;
    private static AidlServices service;
    /**
     * This is the index into ShadowLog's list up to which lines have already been printed.
     */
    private static int logsSeen;

    private HandoffSteps() {
    }

    /** value: cots (this app's reader service), standin (another reader app) or an app not installed. */
    static Object connect(Activity activity, String value) throws Exception {
        Application app = activity.getApplication();
        // Each connect replaces the controller used by later steps.
        controller = graph(activity).newController();
        ComponentName server;
        if (value.equals("cots")) {
            // The app's own reader service is resolved from the intent action.
            server = RpcSteps.hostService(app, new Intent(RpcSteps.ACTION));
            service = new AidlServices("CotsService");
        } else {
            // Only "standin" is installed below. Any other package name has no service, so
            // connecting to it ends in the catch.
            server = new ComponentName(value.equals("standin") ? STAND_IN_PACKAGE : value, "ReaderService");
            service = new AidlServices("ReaderService");
            if (value.equals("standin")) {
                standIn = installStandIn(app, server);
            }
        }
        try {
            controller.connect(new AidlServers(server.getPackageName(), server.getClassName()));
            // Running the main looper delivers the bind result before listen() is called.
            ShadowLooper.idleMainLooper();
            controller.listen(service);
            return "connected to " + server.flattenToShortString() + logs();
        } catch (Exception e) {
            // A failed connection is reported as the step's text rather than thrown.
            return e + " cause: " + e.getCause();
        }
    }

    /** Installs the stand-in reader app: its service is declared and its binder is offered to binds. */
    public static StandInReaderApp installStandIn(Application app, ComponentName server) {
        StandInReaderApp readerApp = new StandInReaderApp();
        // The service must be declared before an intent filter can be attached to it.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(server);
        shadowOf(app.getPackageManager()).addIntentFilterForService(server, new IntentFilter(RpcSteps.ACTION));
        shadowOf(app).setComponentNameAndServiceForBindService(server, readerApp);
        return readerApp;
    }

    /** value: a location; sends the reader service's DISCOVER through the controller. */
    static Object discover(Activity activity, String value) throws Exception {
        return request("DISCOVER", new CotsDiscoverReaderRequest.Builder().location_id(value).build(),
                CotsDiscoverReaderResponse.ADAPTER);
    }

    /** value: a method name the reader may not know, with an empty request. */
    static Object method(Activity activity, String value) throws Exception {
        return request(value, new CotsDiscoverReaderRequest(), CotsDiscoverReaderResponse.ADAPTER);
    }

    /** value: serial,token; activates the reader through the app's handoff graph; the reader then connected. */
    static Object activate(Activity activity, String value) throws Exception {
        // A limit of -1 keeps an empty token: "SERIAL," gives token "".
        String[] parts = value.split(",", -1);
        String answer = send((onResponse, onError) -> graph(activity).activate(controller, service, parts[0], parts[1], onResponse, onError));
        return answer + ", connected " + graph(activity).getTerminalStatusManager().getConnectedReader() + received() + logs();
    }

    static <M extends Message<M, ?>> String request(String method, Message<?, ?> message, ProtoAdapter<M> adapter) throws Exception {
        return send((onResponse, onError) -> controller.request(service, method, message, adapter, onResponse, onError));
    }

    /** Makes the call with callbacks for its response and its error; the one that came. */
    private static String send(BiConsumer<Function1<Object, Unit>, Function1<TerminalException, Unit>> call) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        try {
            // Whichever callback fires first completes the future. CompletableFuture ignores later
            // completions.
            call.accept(response -> { result.complete("response " + response); return Unit.INSTANCE; },
                    error -> { result.complete("error " + error.getErrorCode() + ": " + error.getErrorMessage()); return Unit.INSTANCE; });
        } catch (Exception e) {
            return "thrown " + e + " cause: " + e.getCause();
        }
        // This waits at most 5 seconds and throws TimeoutException if neither callback fires.
        return result.get(5, TimeUnit.SECONDS);
    }

    /** value: card_inserted, card_removed, offline, event, token, legacy or unknown; the stand-in pushes it. */
    static Object push(Activity activity, String value) throws Exception {
        OnReaderUpdate.Builder update = new OnReaderUpdate.Builder();
        switch (value) {
            case "card_inserted":
            case "card_removed":
            case "legacy":
            case "unknown":
                // "legacy" and "unknown" send the card-inserted payload and differ only in how it
                // is pushed below.
                update.card_status_changed(new OnReaderUpdate.OnCardStatusChanged(value.equals("card_removed")
                        ? OnReaderUpdate.OnCardStatusChanged.CardStatus.CARD_REMOVED
                        : OnReaderUpdate.OnCardStatusChanged.CardStatus.CARD_INSERTED, okio.ByteString.EMPTY));
                break;
            case "offline":
                update.offline_status_details_changed(new OnReaderUpdate.OnOfflineStatusDetailsChanged(
                        new OnReaderUpdate.OfflineStats(3, 4200L, okio.ByteString.EMPTY),
                        OnReaderUpdate.OnOfflineStatusDetailsChanged.NetworkStatus.OFFLINE, okio.ByteString.EMPTY));
                break;
            case "event":
                update.reader_event(new OnReaderUpdate.ReaderEvent("TAMPERED", "case opened", okio.ByteString.EMPTY));
                break;
            case "token":
                update.token_status_changed(new OnReaderUpdate.OnTokenStatusChanged(
                        TerminalHeartbeatResponse.ConnectionTokenStatus.REQUIRED, okio.ByteString.EMPTY));
                break;
            default:
                throw new IllegalArgumentException("no such update: " + value);
        }
        byte[] bytes = update.build().encode();
        byte[] reply = value.equals("legacy") ? standIn.pushLegacy(service.getDescriptor(), bytes)
                : standIn.push(service.getDescriptor(), value.equals("unknown") ? "OnSomethingElse" : "OnReaderUpdate", bytes);
        // The pause gives the pushed update time to be handled before the state and logs are read.
        Thread.sleep(300);
        // A null reply prints as "no listener", an empty reply as "empty reply", and anything else
        // is decoded as an RpcResponse.
        String answer = reply == null ? "no listener" : reply.length == 0 ? "empty reply" : RpcResponse.ADAPTER.decode(reply).toString();
        return "reply " + answer + received() + logs();
    }

    static Object disconnect(Activity activity, String value) {
        graph(activity).disconnect(controller, service);
        return "disconnected, connected " + graph(activity).getTerminalStatusManager().getConnectedReader();
    }

    private static HandoffClientGraph graph(Activity activity) {
        return ((CotsApplication) activity.getApplication()).getHandoffClientGraph();
    }

    /** The ACTIVATE requests the stand-in reader app received since the last step that printed them. */
    private static String received() throws IOException {
        if (standIn == null) {
            return "";
        }
        StringBuilder lines = new StringBuilder();
        for (RpcRequest request : standIn.getRequests()) {
            if (request.method.equals("ACTIVATE")) {
                lines.append("\n    reader app received ACTIVATE ").append(CotsActivateReaderRequest.ADAPTER.decode(request.content));
            }
        }
        // Clearing the list means each request is printed only once.
        standIn.getRequests().clear();
        return lines.toString();
    }

    /** The handoff client's log lines since the last step that printed them. */
    private static String logs() {
        StringBuilder lines = new StringBuilder();
        List<ShadowLog.LogItem> all = ShadowLog.getLogs();
        // Math.min keeps subList valid if the log has become shorter than logsSeen.
        for (ShadowLog.LogItem item : all.subList(Math.min(logsSeen, all.size()), all.size())) {
            if (item.tag.equals("TerminalStatusManager") || item.tag.equals("HandoffClientGraph")
                    || item.tag.equals("HandoffReaderController")) {
                lines.append("\n    ").append(item.tag).append(": ").append(item.msg);
            }
        }
        // The mark advances past every line, including lines with other tags, so none are
        // reprinted.
        logsSeen = all.size();
        return lines.toString();
    }
}
