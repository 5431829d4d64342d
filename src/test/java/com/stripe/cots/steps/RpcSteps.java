package com.stripe.cots.steps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.stripe.core.aidlrpc.AidlRpc;
import com.stripe.core.aidlrpc.AidlRpcListener;
import com.stripe.core.aidlrpc.AidlRpcUpdateListener;
import com.stripe.cots.R;
import com.stripe.cots.aidlservice.*;
import com.stripe.proto.api.sdk.OnReaderUpdate;
import com.stripe.proto.net.rpc.base.ApplicationEC;
import com.stripe.proto.net.rpc.base.RpcEC;
import com.stripe.proto.net.rpc.base.RpcRequest;
import com.stripe.proto.net.rpc.base.RpcResponse;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

/**
 * Steps that act as a client app of the reader service: bind to it through its intent action, send
 * requests (service, method, message) and print the decoded answers, and listen to its updates.
 */
public final class RpcSteps {
    public static final String ACTION = "com.stripe.stripeterminal.handoffclient.RPC_REQUEST";
    private static final String SERVICE = CotsServiceHandlerMapper.SERVICE_NAME;
    /**
     * Shared by all steps, so bind must run before any call, listen or unlisten.
     */
    private static AidlRpc rpc;
    private static final List<String> updates = new ArrayList<>();

    private RpcSteps() {
    }

    /** Binds as a client would: the system part (create the service, take its onBind) is done here. */
    static Object bind(Activity activity, String value) throws Exception {
        rpc = AidlRpc.Stub.asInterface(bindService(activity.getApplication(), new Intent(ACTION)));
        return "bound " + rpc.asBinder().getClass().getName();
    }

    /** Resolves the intent to the app's declared service, hands its real onBind to bindService. */
    public static IBinder bindService(Application app, Intent intent) throws Exception {
        // The shadow must hold the service's binder before bindService, so the bind connects to
        // the service's own binder.
        hostService(app, intent);
        CompletableFuture<IBinder> bound = new CompletableFuture<>();
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound.complete(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, android.content.Context.BIND_AUTO_CREATE);
        // Runs queued main-looper work so the connection callback can arrive; the wait below
        // allows 1 s.
        ShadowLooper.idleMainLooper();
        return bound.get(1, TimeUnit.SECONDS);
    }

    /** The system's part of a bind: creates the app's service for the intent, offers its onBind binder. */
    public static ComponentName hostService(Application app, Intent intent) throws Exception {
        // Limits resolution to this app's package. The caller's intent is changed in place.
        intent.setPackage(app.getPackageName());
        // Null when the app declares no service for the intent, which makes the next line throw.
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        Service service = Robolectric.buildService(
                Class.forName(component.getClassName()).asSubclass(Service.class), intent).create().get();
        // Binds to this component now receive what the service's own onBind returned.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(intent));
        return component;
    }

    static Object discover(Activity activity, String value) throws Exception {
        return call("DISCOVER", new CotsDiscoverReaderRequest.Builder().location_id(value).build());
    }

    /** value: serial,connection token */
    static Object activate(Activity activity, String value) throws Exception {
        String[] parts = value.split(",", -1);
        return call("ACTIVATE", new CotsActivateReaderRequest.Builder().serial_number(parts[0])
                .connection_token(parts.length > 1 ? parts[1] : "").build());
    }

    /** value: amount currency; the payment screen opens and its simulate-tap button is pressed, or the service refuses. */
    static Object collect(Activity activity, String value) throws Exception {
        FutureTask<String> pending = collectInBackground(value);
        // Polls every 10 ms until the call answers or an activity is started. Peeking leaves the
        // intent for awaitScreen to take.
        while (!pending.isDone() && shadowOf(activity.getApplication()).peekNextStartedActivity() == null) {
            Thread.sleep(10);
        }
        // A call that finished with no screen started means the service answered without showing
        // one.
        if (pending.isDone()) {
            return "refused: " + pending.get();
        }
        ActivityController<?> screen = awaitScreen(activity);
        String shown = screenText(screen.get());
        screen.get().findViewById(R.id.simulate_tap_button).performClick();
        // Lets the click's main-looper work run before the answer is awaited for up to 5 s.
        ShadowLooper.idleMainLooper();
        return "screen " + shown + " -> " + pending.get(5, TimeUnit.SECONDS);
    }

    /** value: amount currency; the payment screen opens and its cancel button is pressed. */
    static Object collectScreenCancel(Activity activity, String value) throws Exception {
        // There is no refusal check here. If the service starts no screen, awaitScreen throws
        // after about 5 s.
        FutureTask<String> pending = collectInBackground(value);
        ActivityController<?> screen = awaitScreen(activity);
        screen.get().findViewById(R.id.cancelButton).performClick();
        return "screen " + screenText(screen.get()) + " -> " + pending.get(5, TimeUnit.SECONDS);
    }

    /** value: amount currency; the payment screen opens, then the client cancels the collection, which closes it. */
    static Object collectCancel(Activity activity, String value) throws Exception {
        FutureTask<String> pending = collectInBackground(value);
        ActivityController<?> screen = awaitScreen(activity);
        // Sent from this thread while the collect call still waits on the client thread.
        String cancel = cancel(activity, "").toString();
        String collected = pending.get(5, TimeUnit.SECONDS);
        // Runs the main-looper work left by the cancel before the screen's finishing state is
        // read.
        ShadowLooper.idleMainLooper();
        return "screen " + screenText(screen.get()) + ", cancel -> " + cancel + ", collect -> " + collected
                + ", screen finishing " + screen.get().isFinishing();
    }

    static Object disconnect(Activity activity, String value) throws Exception {
        return call("DISCONNECT", new CotsDisconnectReaderRequest());
    }

    static Object cancel(Activity activity, String value) throws Exception {
        return call("CANCEL_COLLECT_PAYMENT", new CotsCancelCollectPaymentMethodRequest());
    }

    /** value: a ContactlessOutcome name, reported by the next tap. */
    static Object outcome(Activity activity, String value) throws Exception {
        return call("SET_FAKED_CONTACTLESS_OUTCOME", new CotsSetFakedContactlessOutcomeRequest.Builder()
                .outcome(ContactlessOutcome.valueOf(value)).build());
    }

    /** value: a method name, sent with an empty payload. */
    static Object method(Activity activity, String value) throws Exception {
        return send(value, new byte[0]);
    }

    /** value: a method name, sent with bytes that are no message. */
    static Object badPayload(Activity activity, String value) throws Exception {
        return send(value, new byte[] {(byte) 0xff, (byte) 0xff, 0x01});
    }

    /** value: raw bytes (hex) sent as the whole request. */
    static Object badRequest(Activity activity, String value) throws Exception {
        // The hex must be of even length and contain hex digits only, or decodeHex throws. The
        // empty method name makes describe print the raw content.
        return describe("", complete(rpc, ByteString.decodeHex(value).toByteArray()));
    }

    /** value: the service whose updates to receive. */
    static Object listen(Activity activity, String value) throws Exception {
        rpc.setUpdateListener(value, new AidlRpcUpdateListener.Stub() {
            @Override
            public byte[] onUpdate(byte[] bytes) {
                try {
                    RpcRequest request = RpcRequest.ADAPTER.decode(bytes);
                    // Content that does not decode as OnReaderUpdate is rethrown from the callback
                    // as IllegalStateException.
                    updates.add(request.method + " " + OnReaderUpdate.ADAPTER.decode(request.content));
                    // The reply echoes the request id, with OK status and OK application code.
                    return new RpcResponse.Builder().request_id(request.id).status(RpcEC.RPC_OK)
                            .application_error_code(ApplicationEC.OK).build().encode();
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return "listening to " + value;
    }

    static Object unlisten(Activity activity, String value) throws Exception {
        rpc.clearUpdateListener(value);
        return "stopped listening to " + value;
    }

    /** The updates received so far (then forgotten). */
    static Object updates(Activity activity, String value) {
        // Read, then cleared, so each update is reported once.
        String all = updates.toString();
        updates.clear();
        return all;
    }

    /** The lines the server logged with the given tag (its logger, its observer, the tracer). */
    static Object log(Activity activity, String value) {
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(value)) {
            lines.append("\n    ").append(item.msg);
        }
        return lines.toString();
    }

    private static FutureTask<String> collectInBackground(String value) {
        // Splits on spaces, commas, colons or underscores, so "1250 USD", "1250,USD" and
        // "1250_USD" all give ["1250", "USD"]. Without a currency, "" is sent.
        String[] parts = value.trim().split("[\\s,:_]+");
        CotsCollectPaymentMethodRequest request = new CotsCollectPaymentMethodRequest.Builder()
                .amount(Long.parseLong(parts[0])).currency(parts.length > 1 ? parts[1] : "").build();
        // Runs on its own "client" thread because the call blocks up to 5 s for the answer while
        // this thread drives the screen.
        FutureTask<String> task = new FutureTask<>(() -> call("COLLECT_PAYMENT", request));
        new Thread(task, "client").start();
        return task;
    }

    /** Waits for the screen the service starts, and starts it as the system would. */
    public static ActivityController<?> awaitScreen(Activity activity) throws Exception {
        return awaitScreen(activity.getApplication());
    }

    public static ActivityController<?> awaitScreen(Application app) throws Exception {
        // 500 tries 10 ms apart, about 5 s in all. getNextStartedActivity takes the intent, so
        // each started screen is built once.
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            }
            Thread.sleep(10);
        }
        throw new IllegalStateException("the service started no screen");
    }

    private static String screenText(Activity screen) {
        android.widget.TextView amount = screen.findViewById(R.id.amountTextView);
        // "?" when the screen has no amount view.
        return amount == null ? "?" : "\"" + amount.getText() + "\"";
    }

    private static String call(String method, Message<?, ?> message) throws Exception {
        return send(method, message.encode());
    }

    private static String send(String method, byte[] content) throws Exception {
        RpcRequest request = new RpcRequest.Builder().service(SERVICE).method(method)
                .content(ByteString.of(content)).build();
        return describe(method, complete(rpc, request.encode()));
    }

    /** Sends the request bytes through the client's binder and decodes the response it gets. */
    public static RpcResponse complete(AidlRpc client, byte[] request) throws Exception {
        CompletableFuture<byte[]> done = new CompletableFuture<>();
        client.makeRequest(request, new AidlRpcListener.Stub() {
            @Override
            public void onComplete(byte[] response) {
                done.complete(response);
            }
        });
        // Throws TimeoutException if the listener is not called within 5 s.
        return RpcResponse.ADAPTER.decode(done.get(5, TimeUnit.SECONDS));
    }

    /** The response's codes and error, or its content decoded as the method's response message. */
    static String describe(String method, RpcResponse response) throws Exception {
        String head = response.status + "/" + response.application_error_code;
        // An error message wins over the content, which is then not decoded.
        if (!response.error_message.isEmpty()) {
            return head + " error: " + response.error_message;
        }
        // Locale.ROOT keeps the upper-casing independent of the default locale. Methods not in
        // RESPONSES print the raw content.
        ProtoAdapter<?> adapter = RESPONSES.get(method.toUpperCase(Locale.ROOT));
        return head + " " + (adapter == null ? response.content : adapter.decode(response.content));
    }

    private static final java.util.Map<String, ProtoAdapter<?>> RESPONSES = java.util.Map.of(
            "DISCOVER", CotsDiscoverReaderResponse.ADAPTER,
            "ACTIVATE", CotsActivateReaderResponse.ADAPTER,
            "COLLECT_PAYMENT", CotsCollectPaymentMethodResponse.ADAPTER,
            "DISCONNECT", CotsDisconnectReaderResponse.ADAPTER,
            "CANCEL_COLLECT_PAYMENT", CotsCancelCollectPaymentMethodResponse.ADAPTER,
            "SET_FAKED_CONTACTLESS_OUTCOME", CotsSetFakedContactlessOutcomeResponse.ADAPTER);
}
