package com.stripe.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import com.stripe.cots.CotsApplication;
import com.stripe.jvmcore.client.dagger.SdkComponent;
import com.stripe.jvmcore.forms.CollectInputsExtensionsKt;
import com.stripe.proto.api.sdk.QueryCollectInputsResponse.SuccessfullyCompleted;
import com.stripe.proto.api.sdk.QueryCollectInputsResponse.SuccessfullyCompleted.Input.InputType;
import com.stripe.stripeterminal.external.models.Charge;
import com.stripe.stripeterminal.external.models.ConnectionConfiguration;
import com.stripe.stripeterminal.external.models.EmailResult;
import com.stripe.stripeterminal.external.models.NumericResult;
import com.stripe.stripeterminal.external.models.OfflineDetails;
import com.stripe.stripeterminal.external.models.SelectionInput;
import com.stripe.stripeterminal.external.models.TerminalException;
import com.stripe.stripeterminal.external.models.TextInput;
import com.stripe.stripeterminal.internal.common.api.ConnectionConfigurationKtxKt;
import com.stripe.stripeterminal.internal.common.deviceinfo.DeviceUuidProviderKt;
import com.stripe.stripeterminal.internal.common.extensions.OfflineDetailsExtensionsKt;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The models' JSON, collect-inputs results and labels, and the small SDK parts. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SdkComponent sdk = ((CotsApplication) app).getSdkComponent();

    @Test
    public void chargeReadsRenamedKeysKeepsDefaultsAndRoundTrips() throws Exception {
        JsonAdapter<Charge> adapter = sdk.moshi().adapter(Charge.class);
        // The renamed keys are read into the paymentIntentId and transferGroup fields. The unknown
        // key is ignored, not an error.
        Charge charge = adapter.fromJson("{\"id\":\"ch_1\",\"amount\":5,\"paymentIntent\":\"pi_1\",\"transferGroup\":\"g\",\"unknown\":[1]}");
        assertEquals("pi_1", charge.getPaymentIntentId());
        assertEquals("g", charge.getTransferGroup());
        // An absent "created" keeps its default of 0.
        assertEquals(0, charge.getCreated());
        // Writing and reading back must give an equal Charge.
        assertEquals(charge, adapter.fromJson(adapter.toJson(charge)));
        // A missing "id" is rejected.
        assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"amount\":5}"));
        // An explicit null for "paid" is rejected too, not replaced by a default.
        assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"id\":\"ch_1\",\"paid\":null}"));
    }

    @Test
    public void offlineDetailsNeedStoredAtAndMapToTheTransaction() throws Exception {
        Moshi moshi = sdk.moshi();
        JsonAdapter<OfflineDetails> adapter = moshi.adapter(OfflineDetails.class);
        // "requiresUpload" is absent, so the assertion below checks its default.
        OfflineDetails details = adapter.fromJson("{\"id\":\"o1\",\"storedAt\":\"2026-01-02T03:04:05Z\","
                + "\"cardPresentDetails\":{\"expYear\":2030,\"receipt\":{\"accountType\":\"debit\"}}}");
        assertTrue(details.getRequiresUpload());
        // The JSON key "receipt" fills receiptDetails.
        assertEquals("debit", details.getCardPresentDetails().getReceiptDetails().getAccountType());
        assertEquals(details, adapter.fromJson(adapter.toJson(details)));
        // The transaction-side details keep the same storedAt.
        assertEquals(details.getStoredAt(), OfflineDetailsExtensionsKt.getTransactionOfflineDetails(details).getStoredAt());
        // Without "storedAt" the details are rejected.
        assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"id\":\"o1\"}"));
        // An explicit null for "requiresUpload" is rejected.
        assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"storedAt\":\"2026-01-02T03:04:05Z\",\"requiresUpload\":null}"));
    }

    /**
     * A null email or numeric value leaves that field unset on the input.
     */
    private static SuccessfullyCompleted.Input input(InputType type, boolean skipped, String email, String numeric) {
        SuccessfullyCompleted.Input.Builder builder = new SuccessfullyCompleted.Input.Builder().type(type).skipped(skipped);
        if (email != null) builder.email(new SuccessfullyCompleted.Input.Value.Builder().value_(email).build());
        if (numeric != null) builder.numeric(new SuccessfullyCompleted.Input.Value.Builder().value_(numeric).build());
        return builder.build();
    }

    private List<?> transform(SuccessfullyCompleted.Input... inputs) throws TerminalException {
        return sdk.collectInputsTransformer().transform(new SuccessfullyCompleted.Builder().inputs(Arrays.asList(inputs)).build());
    }

    @Test
    public void collectInputsMapsByTypeAndRejectsMissingOrInvalid() throws Exception {
        // Results keep the input order. A skipped numeric input with no value gives a null value.
        assertEquals(Arrays.asList(new EmailResult(false, "a@b.c"), new NumericResult(true, null)),
                transform(input(InputType.EMAIL, false, "a@b.c", null), input(InputType.NUMERIC, true, null, null)));
        assertEquals(TerminalException.TerminalErrorCode.COLLECT_INPUTS_APPLICATION_ERROR,
                assertThrows(TerminalException.class, () -> transform(input(InputType.TEXT, false, null, null))).getErrorCode());
        // An invalid input type is rejected even when skipped.
        assertThrows(TerminalException.class, () -> transform(input(InputType.INPUT_TYPE_INVALID, true, null, null)));
    }

    @Test
    public void labelsUuidAndConnectionFlags() {
        // The last constructor argument becomes the submit label for TextInput, but not for
        // SelectionInput.
        assertEquals("", CollectInputsExtensionsKt.getSubmitButton(new SelectionInput("t", null, "Skip")));
        assertEquals("", CollectInputsExtensionsKt.getDescription(new TextInput("t", null, "Go", null)));
        assertEquals("Go", CollectInputsExtensionsKt.getSubmitButton(new TextInput("t", null, "Go", null)));
        // The device uuid stays the same across calls.
        assertEquals(DeviceUuidProviderKt.getDeviceUuid(app), DeviceUuidProviderKt.getDeviceUuid(app));
        // An embedded connection with false does not activate with expanded location. A Bluetooth
        // connection does.
        assertFalse(ConnectionConfigurationKtxKt.shouldActivateWithExpandedLocation(
                new ConnectionConfiguration.EmbeddedConnectionConfiguration(false)));
        assertTrue(ConnectionConfigurationKtxKt.shouldActivateWithExpandedLocation(
                new ConnectionConfiguration.BluetoothConnectionConfiguration()));
    }
}
