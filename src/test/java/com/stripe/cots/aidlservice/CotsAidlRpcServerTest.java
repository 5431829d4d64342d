package com.stripe.cots.aidlservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.squareup.wire.Message;
import com.stripe.core.aidlrpc.AidlRpc;
import com.stripe.core.aidlrpc.AidlRpcUpdateListener;
import com.stripe.cots.R;
import com.stripe.proto.api.sdk.OnReaderUpdate;
import com.stripe.cots.steps.RpcSteps;
import com.stripe.proto.net.rpc.base.ApplicationEC;
import com.stripe.proto.net.rpc.base.RpcRequest;
import com.stripe.proto.net.rpc.base.RpcResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

/** A client app binds to the reader service by its action and sends requests. */
@RunWith(RobolectricTestRunner.class)
public class CotsAidlRpcServerTest {
    private AidlRpc rpc;

    @Before
    public void bind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding by action, as a client app would, exercises the manifest's intent filter.
        rpc = AidlRpc.Stub.asInterface(RpcSteps.bindService(app, new Intent(RpcSteps.ACTION)));
    }

    @Test
    public void answersTheReaderRequestsAndLogsEach() throws Exception {
        // The location id sent with discover comes back on the reader.
        CotsDiscoverReaderResponse found = CotsDiscoverReaderResponse.ADAPTER.decode(ok(request("CotsService", "DISCOVER",
                new CotsDiscoverReaderRequest.Builder().location_id("loc_9").build().encode())).content);
        CotsReader reader = found.readers.get(0);
        assertEquals("loc_9", reader.location_id);
        CotsActivateReaderRequest activate = new CotsActivateReaderRequest.Builder()
                .serial_number(reader.serial_number).connection_token("tok").build();
        assertEquals(reader, CotsActivateReaderResponse.ADAPTER.decode(ok(send("ACTIVATE", activate)).content).activated_reader);
        // The response carries the outcome that was in effect before the set. In a fresh app that
        // is APPROVED.
        assertEquals(ContactlessOutcome.APPROVED, CotsSetFakedContactlessOutcomeResponse.ADAPTER.decode(ok(send(
                "SET_FAKED_CONTACTLESS_OUTCOME", new CotsSetFakedContactlessOutcomeRequest(ContactlessOutcome.DECLINED, ByteString.EMPTY))).content).previous);
        // The first disconnect returns the connected serial. A second one, with nothing connected,
        // returns an empty string.
        assertEquals(reader.serial_number, CotsDisconnectReaderResponse.ADAPTER.decode(ok(send("DISCONNECT", new CotsDisconnectReaderRequest())).content).serial_number);
        assertEquals("", CotsDisconnectReaderResponse.ADAPTER.decode(ok(send("DISCONNECT", new CotsDisconnectReaderRequest())).content).serial_number);

        // Each request is traced under this tag with its service, method and result.
        boolean traced = ShadowLog.getLogsForTag("CotsAidlRpcServer").stream().anyMatch(item ->
                item.msg.startsWith("end AidlRpcApplicationTrace(service=CotsService, method=DISCOVER): success"));
        assertTrue(traced);
    }

    @Test
    public void collectsThroughTheScreenAndPushesTheCardToTheListener() throws Exception {
        List<String> updates = new ArrayList<>();
        // Updates arrive as encoded RpcRequests and must be answered with an encoded RpcResponse.
        rpc.setUpdateListener("CotsService", new AidlRpcUpdateListener.Stub() {
            @Override
            public byte[] onUpdate(byte[] bytes) throws RemoteException {
                try {
                    RpcRequest update = RpcRequest.ADAPTER.decode(bytes);
                    updates.add(update.method + " " + OnReaderUpdate.ADAPTER.decode(update.content).card_status_changed.card_status);
                } catch (java.io.IOException e) {
                    throw new RemoteException(e.toString());
                }
                return new RpcResponse.Builder().application_error_code(ApplicationEC.OK).build().encode();
            }
        });
        CotsReader reader = CotsDiscoverReaderResponse.ADAPTER.decode(ok(send("DISCOVER", new CotsDiscoverReaderRequest())).content).readers.get(0);
        ok(send("ACTIVATE", new CotsActivateReaderRequest.Builder().serial_number(reader.serial_number).connection_token("t").build()));
        // The outcome set here is the one the tap produces below.
        ok(send("SET_FAKED_CONTACTLESS_OUTCOME", new CotsSetFakedContactlessOutcomeRequest(ContactlessOutcome.DECLINED, ByteString.EMPTY)));
        CotsCollectPaymentMethodRequest collect = new CotsCollectPaymentMethodRequest.Builder().amount(700L).currency("gbp").build();

        // Collect blocks until the screen is tapped or canceled, so it runs on another thread
        // while this thread taps.
        FutureTask<RpcResponse> tapped = collectInBackground(collect);
        RpcSteps.awaitScreen(RuntimeEnvironment.getApplication()).get().findViewById(R.id.simulate_tap_button).performClick();
        CotsCollectPaymentMethodResponse paid = CotsCollectPaymentMethodResponse.ADAPTER.decode(ok(tapped.get(5, TimeUnit.SECONDS)).content);
        assertEquals(ContactlessOutcome.DECLINED, paid.outcome);
        // A tap pushes card inserted, then card removed, in that order.
        assertEquals(Arrays.asList("OnReaderUpdate CARD_INSERTED", "OnReaderUpdate CARD_REMOVED"), updates);

        FutureTask<RpcResponse> canceled = collectInBackground(collect);
        // This collect's screen must finish once the collect is canceled over RPC.
        Activity leftOver = RpcSteps.awaitScreen(RuntimeEnvironment.getApplication()).get();
        assertTrue(CotsCancelCollectPaymentMethodResponse.ADAPTER.decode(ok(send("CANCEL_COLLECT_PAYMENT", new CotsCancelCollectPaymentMethodRequest())).content).canceled);
        assertTrue(CotsCollectPaymentMethodResponse.ADAPTER.decode(ok(canceled.get(5, TimeUnit.SECONDS)).content).canceled);
        assertTrue(leftOver.isFinishing());
        // A canceled collect pushes no card updates.
        assertEquals(2, updates.size());

        // a tap on the canceled screen is not the next collect's payment; the screen's cancel button ends its collect
        leftOver.findViewById(R.id.simulate_tap_button).performClick();
        FutureTask<RpcResponse> own = collectInBackground(new CotsCollectPaymentMethodRequest.Builder().amount(900L).currency("gbp").build());
        RpcSteps.awaitScreen(RuntimeEnvironment.getApplication()).get().findViewById(R.id.simulate_tap_button).performClick();
        String payment = CotsCollectPaymentMethodResponse.ADAPTER.decode(ok(own.get(5, TimeUnit.SECONDS)).content).payment;
        // An amount of 900 shows that this collect's own screen paid it, not the left-over tap.
        assertTrue(payment, payment.contains("amount=900"));
        FutureTask<RpcResponse> screenCanceled = collectInBackground(collect);
        RpcSteps.awaitScreen(RuntimeEnvironment.getApplication()).get().findViewById(R.id.cancelButton).performClick();
        assertTrue(CotsCollectPaymentMethodResponse.ADAPTER.decode(ok(screenCanceled.get(5, TimeUnit.SECONDS)).content).canceled);
    }

    private FutureTask<RpcResponse> collectInBackground(CotsCollectPaymentMethodRequest collect) {
        FutureTask<RpcResponse> task = new FutureTask<>(() -> send("COLLECT_PAYMENT", collect));
        // Callers bound their wait with get's timeout, so a collect that never ends fails the test
        // instead of hanging it.
        new Thread(task).start();
        return task;
    }

    @Test
    public void refusesWhatItCannotServe() throws Exception {
        // Unknown method, unparsable content, unknown service and an undiscovered serial are
        // server errors. Only a request that does not parse at all is an invalid request.
        assertError(ApplicationEC.SERVER_ERROR, "Encountered unknown method REFUND", request("CotsService", "REFUND", new byte[0]));
        assertError(ApplicationEC.SERVER_ERROR, "Failed to parse content", request("CotsService", "ACTIVATE", new byte[] {-1, -1, 1}));
        assertError(ApplicationEC.SERVER_ERROR, "Unknown service Other", request("Other", "DISCOVER", new byte[0]));
        assertError(ApplicationEC.SERVER_ERROR, "was not discovered", send("ACTIVATE", new CotsActivateReaderRequest.Builder().serial_number("x").build()));
        assertError(ApplicationEC.INVALID_REQUEST, "Failed to parse request", RpcSteps.complete(rpc, new byte[] {-1, -1, 1}));
    }

    private static void assertError(ApplicationEC code, String message, RpcResponse response) {
        assertEquals(code, response.application_error_code);
        // The message is matched as a substring, and shown if the check fails.
        assertTrue(response.error_message, response.error_message.contains(message));
    }

    private static RpcResponse ok(RpcResponse response) {
        // The server's error message is shown when the code is not OK.
        assertEquals(response.error_message, ApplicationEC.OK, response.application_error_code);
        return response;
    }

    private RpcResponse send(String method, Message<?, ?> message) throws Exception {
        return request("CotsService", method, message.encode());
    }

    private RpcResponse request(String service, String method, byte[] content) throws Exception {
        return RpcSteps.complete(rpc, new RpcRequest.Builder().service(service).method(method).content(ByteString.of(content)).build().encode());
    }
}
