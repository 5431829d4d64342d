package com.stripe.cots.steps;

import android.app.Activity;

import com.squareup.moshi.JsonAdapter;
import com.stripe.cots.CotsApplication;
import com.stripe.jvmcore.client.dagger.SdkComponent;
import com.stripe.jvmcore.forms.CollectInputsExtensionsKt;
import com.stripe.proto.api.sdk.QueryCollectInputsResponse.SuccessfullyCompleted;
import com.stripe.proto.api.sdk.QueryCollectInputsResponse.SuccessfullyCompleted.Input.InputType;
import com.stripe.stripeterminal.external.models.ConnectionConfiguration;
import com.stripe.stripeterminal.external.models.EmailInput;
import com.stripe.stripeterminal.external.models.Input;
import com.stripe.stripeterminal.external.models.NumericInput;
import com.stripe.stripeterminal.external.models.OfflineDetails;
import com.stripe.stripeterminal.external.models.PhoneInput;
import com.stripe.stripeterminal.external.models.SelectionInput;
import com.stripe.stripeterminal.external.models.SignatureInput;
import com.stripe.stripeterminal.external.models.TextInput;
import com.stripe.stripeterminal.internal.common.api.ConnectionConfigurationKtxKt;
import com.stripe.stripeterminal.internal.common.deviceinfo.DeviceUuidProviderKt;
import com.stripe.stripeterminal.internal.common.extensions.OfflineDetailsExtensionsKt;

import java.util.ArrayList;
import java.util.List;

/** Steps for the SDK models and small SDK parts. */
public final class SdkSteps {
    private SdkSteps() {
    }

    static SdkComponent sdk(Activity activity) {
        // Throws ClassCastException unless the application is a CotsApplication.
        return ((CotsApplication) activity.getApplication()).getSdkComponent();
    }

    /** {@code Model:JSON}: reads the JSON as the model, writes it, reads that back and compares. */
    static Object json(Activity activity, String value) throws Exception {
        // Only the first ':' separates, so the JSON may contain colons. A value without one throws
        // at the substring below.
        int colon = value.indexOf(':');
        // The model must be a simple class name in that package, or Class.forName throws
        // ClassNotFoundException.
        Class<?> type = Class.forName("com.stripe.stripeterminal.external.models." + value.substring(0, colon));
        @SuppressWarnings("unchecked")
        JsonAdapter<Object> adapter = (JsonAdapter<Object>) sdk(activity).moshi().adapter(type);
        Object read = adapter.fromJson(value.substring(colon + 1));
        String written = adapter.toJson(read);
        // The round trip goes JSON to model, model to JSON, then JSON to model again. Equality
        // rests on the model's equals.
        return read + " -> " + written + " -> read back equal: " + read.equals(adapter.fromJson(written));
    }

    /** Comma-separated inputs, each {@code TYPE=value} or {@code TYPE!} for skipped, mapped to results. */
    static Object collectInputs(Activity activity, String value) throws Exception {
        List<SuccessfullyCompleted.Input> inputs = new ArrayList<>();
        for (String item : value.split(",")) {
            // Only a trailing '!' marks an input skipped, but every '!' is removed. "TEXT=hi!" is
            // skipped with value "hi"; "TEXT=a!b" is not skipped and has value "ab".
            boolean skipped = item.endsWith("!");
            // Limit 2 keeps any later '=' in the value, so "TEXT=a=b" gives "a=b".
            String[] parts = item.replace("!", "").split("=", 2);
            InputType type = InputType.valueOf(parts[0]);
            // A missing or empty value gives a null result.
            SuccessfullyCompleted.Input.Value result = parts.length > 1 && !parts[1].isEmpty()
                    ? new SuccessfullyCompleted.Input.Value.Builder().value_(parts[1]).build() : null;
            SuccessfullyCompleted.Input.Builder input = new SuccessfullyCompleted.Input.Builder().type(type).skipped(skipped);
            switch (type) {
                case SIGNATURE: input.signature(result); break;
                case SELECTION: input.selection(result); break;
                case EMAIL: input.email(result); break;
                case PHONE: input.phone(result); break;
                case TEXT: input.text(result); break;
                case NUMERIC: input.numeric(result); break;
                // Other types carry only the type and the skipped flag.
                default: break;
            }
            inputs.add(input.build());
        }
        return sdk(activity).collectInputsTransformer().transform(new SuccessfullyCompleted.Builder().inputs(inputs).build());
    }

    /** {@code Kind:title}: the labels of an input of that kind with only a title set. */
    static Object inputLabels(Activity activity, String value) {
        String title = value.substring(value.indexOf(':') + 1);
        Input input;
        // Kinds are case-sensitive, and any other kind builds a PhoneInput. A value without ':'
        // throws here.
        switch (value.substring(0, value.indexOf(':'))) {
            case "Text": input = new TextInput(title, "text", "Next", "Skip"); break;
            case "Numeric": input = new NumericInput(title, null, "Next", null); break;
            case "Selection": input = new SelectionInput(title, "pick one", "Skip"); break;
            case "Signature": input = new SignatureInput(title, null, "Done", null); break;
            case "Email": input = new EmailInput(title, "email", null, "Skip"); break;
            default: input = new PhoneInput(title, null, null, null); break;
        }
        return "title=" + CollectInputsExtensionsKt.getTitle(input) + " description=" + CollectInputsExtensionsKt.getDescription(input)
                + " submit=" + CollectInputsExtensionsKt.getSubmitButton(input) + " skip=" + CollectInputsExtensionsKt.getSkipButton(input);
    }

    /** The device UUID, asked for twice. */
    static Object deviceUuid(Activity activity, String value) {
        String first = DeviceUuidProviderKt.getDeviceUuid(activity.getApplication());
        // Compared with equals, not identity.
        return first + " same on second call: " + first.equals(DeviceUuidProviderKt.getDeviceUuid(activity.getApplication()));
    }

    /** {@code embedded:true|false} or another type name: whether it activates with the expanded location. */
    static Object connectionFlags(Activity activity, String value) {
        ConnectionConfiguration configuration;
        // "embedded" needs ":true" or ":false" after it, else [1] throws. Any text other than
        // "true", in any case, reads as false. Unknown names fall to Bluetooth.
        switch (value.split(":")[0]) {
            case "embedded": configuration = new ConnectionConfiguration.EmbeddedConnectionConfiguration(Boolean.parseBoolean(value.split(":")[1])); break;
            case "internet": configuration = new ConnectionConfiguration.InternetConnectionConfiguration(); break;
            case "usb": configuration = new ConnectionConfiguration.UsbConnectionConfiguration(); break;
            case "handoff": configuration = new ConnectionConfiguration.HandoffConnectionConfiguration(); break;
            case "localmobile": configuration = new ConnectionConfiguration.LocalMobileConnectionConfiguration(); break;
            default: configuration = new ConnectionConfiguration.BluetoothConnectionConfiguration(); break;
        }
        return ConnectionConfigurationKtxKt.shouldActivateWithExpandedLocation(configuration);
    }

    /** Offline details JSON read with the graph's Moshi, mapped to the transaction's offline details. */
    static Object offlineDetails(Activity activity, String value) throws Exception {
        OfflineDetails details = sdk(activity).moshi().adapter(OfflineDetails.class).fromJson(value);
        return OfflineDetailsExtensionsKt.getTransactionOfflineDetails(details);
    }
}
