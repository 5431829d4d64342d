package com.stripe.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.stripe.cots.CotsApplication;
import com.stripe.cots.steps.OfflineSteps;
import com.stripe.jvmcore.client.dagger.SdkComponent;
import com.stripe.jvmcore.client.dagger.SdkModule;
import com.stripe.jvmcore.crpcclient.CrpcResponse;
import com.stripe.jvmcore.restclient.RestResponse;
import com.stripe.proto.model.common.DeviceInfo;
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest.PaymentIntentRequestType;
import com.stripe.proto.model.rest.ErrorWrapper;
import com.stripe.proto.model.rest.PaymentIntent;
import com.stripe.proto.net.rpc.base.ApplicationEC;
import com.stripe.proto.net.rpc.base.RpcEC;
import com.stripe.stripeterminal.external.models.TerminalException;
import com.stripe.stubs.PaymentsApiStandIn;

import java.net.ServerSocket;
import java.util.Arrays;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Offline forwarding over REST, the cRPC client, log flushing and the device parts. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
    private final SdkComponent sdk = ((CotsApplication) RuntimeEnvironment.getApplication()).getSdkComponent();

    private static void pointAt(String baseUrl) {
        // A system property outlives the test, so each test sets it before its calls.
        System.setProperty(SdkModule.API_BASE_URL_PROPERTY, baseUrl);
    }

    private static String closedPort() throws Exception {
        // Binds a free loopback port and closes it on return. The URL then names a port with no
        // listener, and connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/";
        }
    }

    private Object forward(String amount) throws Exception {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> OfflineSteps.forward(sdk, "/v1/payment_intents",
                    Arrays.asList(new Pair<>("amount", amount), new Pair<>("currency", "eur")), PaymentIntentRequestType.CREATE_PAYMENT_INTENT, continuation));
        } catch (Exception e) {
            // Only TerminalException is returned, so the test can read its error code. Any other
            // failure still fails the test.
            if (e instanceof TerminalException) return e;
            throw e;
        }
    }

    @Test
    public void forwardReadsThePaymentIntentOrTheErrorOrFailsToConnect() throws Exception {
        pointAt(PaymentsApiStandIn.start());
        PaymentIntent intent = (PaymentIntent) ((RestResponse.Success<?>) forward("1200")).getResponse();
        assertEquals(1200, intent.amount);
        assertEquals("eur", intent.currency);
        // A negative amount is answered with HTTP 400 and the error code checked below.
        RestResponse.Error<?> refused = (RestResponse.Error<?>) forward("-3");
        assertEquals(400, refused.getHttpCode());
        assertEquals("parameter_invalid_integer", ((ErrorWrapper) refused.getError()).error.code);
        // Same request to a port with no listener: no HTTP answer, a connection error instead.
        pointAt(closedPort());
        assertEquals(TerminalException.TerminalErrorCode.STRIPE_API_CONNECTION_ERROR, ((TerminalException) forward("1")).getErrorCode());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object call(String text) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                sdk.iotApi().call("Echo", new DeviceInfo.Builder().device_uuid(text).build(), DeviceInfo.ADAPTER, continuation));
    }

    @Test
    public void crpcCallAnswersOrReportsApplicationAndTransportErrors() throws Exception {
        pointAt(PaymentsApiStandIn.start());
        assertEquals("d1", ((DeviceInfo) ((CrpcResponse.Success<?>) call("d1")).getResponse()).device_uuid);
        // An empty device uuid is answered with an application error, not a transport error.
        assertEquals(ApplicationEC.INVALID_REQUEST, ((CrpcResponse.ApplicationError) call("")).getCode());
        pointAt(closedPort());
        // Without a listener, the failure is a transport-level RpcError.
        assertEquals(RpcEC.RPC_ERROR, ((CrpcResponse.RpcError) call("d1")).getCode());
    }

    @Test
    public void linesKeptWhenAnUploadFailsAndTheStartTraceReachTheApiWithNoFlushCall() throws Exception {
        // nanoTime makes the line unique, so lines uploaded by earlier tests cannot satisfy the
        // checks below.
        String line = "line " + System.nanoTime();
        sdk.logWriter().write(line);
        pointAt(closedPort());
        // A flush that cannot reach the API uploads nothing, and the line must still be kept.
        assertEquals(0, sdk.logFlusher().flush());
        pointAt(PaymentsApiStandIn.start());
        // Polls up to 200 × 50 ms = 10 s for the kept line to be uploaded without another flush
        // call.
        for (int i = 0; i < 200 && !PaymentsApiStandIn.getLogLines().contains(line); i++) {
            Thread.sleep(50);
        }
        assertTrue(PaymentsApiStandIn.getLogLines().contains(line));
        assertTrue(PaymentsApiStandIn.getLogLines().stream().anyMatch(uploaded -> uploaded.contains("\"log_init\"")));
    }

    @Test
    public void deviceParts() {
        // Of three entries, only the uppercase 14-character AID comes back, once.
        assertEquals(Arrays.asList("A0000000031010"), sdk.domesticDebitAidsParser().parse("a0000000031010;A00000;A0000000031010"));
    }
}
