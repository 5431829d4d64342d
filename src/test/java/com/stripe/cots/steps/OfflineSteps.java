package com.stripe.cots.steps;

import android.app.Activity;

import com.stripe.jvmcore.client.dagger.SdkComponent;
import com.stripe.jvmcore.client.dagger.SdkModule;
import com.stripe.proto.model.common.DeviceInfo;
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest.PaymentIntentRequestType;
import com.stripe.stripeterminal.internal.common.deviceinfo.DeviceUuidProviderKt;
import com.stripe.stubs.PaymentsApiStandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.stripe.jvmcore.restclient.RestResponse;
import com.stripe.proto.model.rest.ErrorWrapper;
import com.stripe.proto.model.rest.PaymentIntent;
import com.stripe.stripeterminal.external.models.TerminalException;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Steps for offline forwarding, the cRPC client, logging and the device parts. */
public final class OfflineSteps {
    private OfflineSteps() {
    }

    /** The graph, with the payments API pointed at the stand-in server on this machine. */
    static SdkComponent sdk(Activity activity) {
        System.setProperty(SdkModule.API_BASE_URL_PROPERTY, PaymentsApiStandIn.start());
        return SdkSteps.sdk(activity);
    }

    /** {@code endpoint?form}: forwards a stored request; the payment intent or the API's error. */
    static Object forward(Activity activity, String value) throws Exception {
        String endpoint = value.substring(0, value.indexOf('?'));
        List<Pair<String, String>> body = new ArrayList<>();
        for (String field : value.substring(value.indexOf('?') + 1).split("&")) {
            if (field.contains("=")) {
                body.add(new Pair<>(field.substring(0, field.indexOf('=')), field.substring(field.indexOf('=') + 1)));
            }
        }
        PaymentIntentRequestType type = endpoint.endsWith("/process")
                ? PaymentIntentRequestType.PROCESS_PAYMENT_INTENT : PaymentIntentRequestType.CREATE_PAYMENT_INTENT;
        SdkComponent sdk = sdk(activity);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                forward(sdk, endpoint, body, type, continuation));
    }

    /** The service's forward, its checked failure passed on as it is to the coroutine that awaits it. */
    @SuppressWarnings("unchecked")
    public static <E extends Throwable> Object forward(SdkComponent sdk, String endpoint, List<Pair<String, String>> body,
            PaymentIntentRequestType type, Continuation<? super RestResponse<PaymentIntent, ErrorWrapper>> continuation) throws E {
        try {
            return sdk.offlinePaymentService().forward(endpoint, body, Collections.emptyMap(), type, null, continuation);
        } catch (TerminalException e) {
            throw (E) e;
        }
    }

    /** {@code Method:text}: a cRPC call to the fleet service carrying the text; its answer. */
    static Object crpc(Activity activity, String value) throws Exception {
        SdkComponent sdk = sdk(activity);
        DeviceInfo request = new DeviceInfo.Builder().device_uuid(value.substring(value.indexOf(':') + 1)).build();
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                sdk.armadaApi().call(value.substring(0, value.indexOf(':')), request, DeviceInfo.ADAPTER, (Continuation) continuation));
    }

    /**
     * Writes the given number of lines and calls no flush; what the payments API received until it
     * had them (10 s at most), and after how long.
     */
    static Object flushLogs(Activity activity, String value) throws Exception {
        SdkComponent sdk = sdk(activity);
        List<String> lines = new ArrayList<>();
        PaymentsApiStandIn.getLogLines().clear();
        for (int i = 0; i < Integer.parseInt(value); i++) {
            lines.add("line " + i);
            sdk.logWriter().write("line " + i);
        }
        long start = System.currentTimeMillis();
        while (!PaymentsApiStandIn.getLogLines().containsAll(lines) && System.currentTimeMillis() - start < 10_000) {
            Thread.sleep(50);
        }
        return "received " + PaymentsApiStandIn.getLogLines() + " after " + (System.currentTimeMillis() - start) + " ms";
    }

    /** The device info sent with requests, for the given device id or else this device's. */
    static Object deviceInfo(Activity activity, String value) {
        String uuid = value.isEmpty() ? DeviceUuidProviderKt.getDeviceUuid(activity.getApplication()) : value;
        return sdk(activity).deviceInfoRepository().getDeviceInfo(uuid);
    }

    /** Sets the active location (blank: none) and reads it back. */
    static Object activeLocation(Activity activity, String value) {
        sdk(activity).activeLocationConfigRepository().setActiveLocationId(value);
        return sdk(activity).activeLocationConfigRepository().getActiveLocationId();
    }

    /** The domestic debit AIDs parsed from the given list. */
    static Object debitAids(Activity activity, String value) {
        return sdk(activity).domesticDebitAidsParser().parse(value);
    }

    /** The offline event handler the graph builds. */
    static Object eventHandler(Activity activity, String value) {
        return sdk(activity).offlineEventHandler().getClass().getName();
    }
}
