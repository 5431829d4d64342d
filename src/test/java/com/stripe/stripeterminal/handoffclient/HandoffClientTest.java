package com.stripe.stripeterminal.handoffclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.squareup.wire.Message;
import com.stripe.core.aidlrpc.AidlRpcErrorCode;
import com.stripe.core.aidlrpc.AidlRpcException;
import com.stripe.core.aidlrpc.AidlServers;
import com.stripe.core.aidlrpc.AidlServices;
import com.stripe.cots.CotsApplication;
import com.stripe.cots.aidlservice.CotsActivateReaderRequest;
import com.stripe.cots.aidlservice.CotsDiscoverReaderRequest;
import com.stripe.cots.aidlservice.CotsDiscoverReaderResponse;
import com.stripe.cots.steps.HandoffSteps;
import com.stripe.cots.steps.RpcSteps;
import com.stripe.handoffreader.StandInReaderApp;
import com.stripe.proto.api.sdk.OnReaderUpdate;
import com.stripe.proto.api.sdk.TerminalHeartbeatResponse;
import com.stripe.stripeterminal.external.models.TerminalException;
import com.stripe.stripeterminal.external.models.TerminalException.TerminalErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import okio.ByteString;

/** The handoff controller from the app's graph talks to reader apps over AIDL. */
@RunWith(RobolectricTestRunner.class)
public class HandoffClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A field, so each test's new instance gets its own controller.
     */
    private final HandoffReaderController controller = ((CotsApplication) app).getHandoffClientGraph().newController();

    @Test
    public void requestsAreDecodedAndBinderFailuresBecomeTerminalExceptions() throws Exception {
        // Connecting to a missing package throws, and the cause is an AidlRpcException with
        // CONNECTION_FAILURE.
        TerminalException missing = assertThrows(() -> controller.connect(new AidlServers("no.such.app", "Service")));
        assertEquals(AidlRpcErrorCode.CONNECTION_FAILURE, ((AidlRpcException) missing.getCause()).getErrorCode());

        ComponentName server = RpcSteps.hostService(app, new Intent(RpcSteps.ACTION));
        controller.connect(new AidlServers(server.getPackageName(), server.getClassName()));
        // Robolectric delivers the binding through the main looper, so it is idled before any
        // request.
        ShadowLooper.idleMainLooper();
        AidlServices cots = new AidlServices("CotsService");
        Object found = request(cots, "DISCOVER", new CotsDiscoverReaderRequest.Builder().location_id("loc_3").build());
        assertEquals("loc_3", ((CotsDiscoverReaderResponse) found).readers.get(0).location_id);
        // REFUND ends in the error callback with STRIPE_API_CONNECTION_ERROR.
        assertEquals(TerminalErrorCode.STRIPE_API_CONNECTION_ERROR, ((TerminalException) request(cots, "REFUND", new CotsDiscoverReaderRequest())).getErrorCode());

        controller.disconnect(cots);
        // After disconnect the request throws rather than reaching a callback.
        TerminalException gone = assertThrows(() -> request(cots, "DISCOVER", new CotsDiscoverReaderRequest()));
        assertEquals(TerminalErrorCode.UNEXPECTED_SDK_ERROR, gone.getErrorCode());
        assertEquals("Service unexpectedly disconnected", gone.getErrorMessage());
    }

    private StandInReaderApp connectStandIn() {
        ComponentName server = new ComponentName("com.stripe.handoffreader", "ReaderService");
        StandInReaderApp readerApp = HandoffSteps.installStandIn(app, server);
        controller.connect(new AidlServers(server.getPackageName(), server.getClassName()));
        ShadowLooper.idleMainLooper();
        // Listening starts after the idle, once the binding is up.
        controller.listen(new AidlServices("ReaderService"));
        return readerApp;
    }

    @Test
    public void eachKindOfPushedUpdateReachesItsListener() throws Exception {
        StandInReaderApp readerApp = connectStandIn();
        push(readerApp, new OnReaderUpdate.Builder().card_status_changed(new OnReaderUpdate.OnCardStatusChanged(
                OnReaderUpdate.OnCardStatusChanged.CardStatus.CARD_REMOVED, ByteString.EMPTY)));
        push(readerApp, new OnReaderUpdate.Builder().offline_status_details_changed(new OnReaderUpdate.OnOfflineStatusDetailsChanged(
                new OnReaderUpdate.OfflineStats(2, 900L, ByteString.EMPTY), OnReaderUpdate.OnOfflineStatusDetailsChanged.NetworkStatus.ONLINE, ByteString.EMPTY)));
        push(readerApp, new OnReaderUpdate.Builder().reader_event(new OnReaderUpdate.ReaderEvent("LOW_BATTERY", "5%", ByteString.EMPTY)));

        // Pushes are handled off the test thread, so the log lines are polled for. OfflineStats(2,
        // 900) logs payments=2, amount=900.
        awaitLog("TerminalStatusManager", "reader event event=CARD_REMOVED, reader=null");
        awaitLog("HandoffClientGraph", "offline stats payments=2, amount=900, network=ONLINE");
        awaitLog("HandoffClientGraph", "reader event event=LOW_BATTERY, message=5%");
    }

    @Test
    public void aRequiredTokenActivatesTheActivatedReaderAgainOverItsConnectionUntilDisconnect() throws Exception {
        StandInReaderApp readerApp = connectStandIn();
        HandoffClientGraph graph = ((CotsApplication) app).getHandoffClientGraph();
        AidlServices service = new AidlServices("ReaderService");
        assertNull(graph.getTerminalStatusManager().getConnectedReader());
        graph.activate(controller, service, "rdr_1", "tok_1", response -> Unit.INSTANCE, error -> Unit.INSTANCE);
        // The connected reader is set before activate returns.
        assertEquals("rdr_1", graph.getTerminalStatusManager().getConnectedReader().getSerialNumber());

        push(readerApp, new OnReaderUpdate.Builder().token_status_changed(new OnReaderUpdate.OnTokenStatusChanged(
                TerminalHeartbeatResponse.ConnectionTokenStatus.REQUIRED, ByteString.EMPTY)));
        // Waits up to 500 × 10 ms, 5 seconds, for a second request. The first is the activation
        // above.
        for (int i = 0; i < 500 && readerApp.getRequests().size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals("ACTIVATE", readerApp.getRequests().get(1).method);
        assertEquals(new CotsActivateReaderRequest("rdr_1", "tok_1", ByteString.EMPTY),
                CotsActivateReaderRequest.ADAPTER.decode(readerApp.getRequests().get(1).content));

        graph.disconnect(controller, service);
        assertNull(graph.getTerminalStatusManager().getConnectedReader());
    }

    private static void push(StandInReaderApp readerApp, OnReaderUpdate.Builder update) {
        readerApp.push("ReaderService", "OnReaderUpdate", update.build().encode());
    }

    private static void awaitLog(String tag, String line) throws InterruptedException {
        // 200 tries of 10 ms, about 2 seconds, then the test fails.
        for (int i = 0; i < 200; i++) {
            if (ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(line))) {
                return;
            }
            Thread.sleep(10);
        }
        fail(tag + " never logged: " + line);
    }

    private <M extends Message<M, ?>> Object request(AidlServices service, String method, Message<?, ?> message) {
        AtomicReference<Object> result = new AtomicReference<>();
        controller.request(service, method, message, CotsDiscoverReaderResponse.ADAPTER,
                response -> { result.set(response); return Unit.INSTANCE; },
                error -> { result.set(error); return Unit.INSTANCE; });
        // Read as soon as request returns, so it is null unless a callback ran during the call.
        // Responses are always decoded as CotsDiscoverReaderResponse.
        return result.get();
    }

    /**
     * Returns only a TerminalException. Other exceptions propagate, and no exception at all fails
     * the test. Runnable throws only unchecked ones, so the rethrow needs no throws clause.
     */
    private static TerminalException assertThrows(Runnable action) {
        try {
            action.run();
        } catch (Exception e) {
            if (e instanceof TerminalException) {
                return (TerminalException) e;
            }
            throw e;
        }
        throw new AssertionError("no TerminalException");
    }
}
