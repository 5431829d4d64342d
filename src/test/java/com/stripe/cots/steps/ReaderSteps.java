package com.stripe.cots.steps;

import android.app.Activity;

import com.stripe.bbpos.sdk.DeviceListener;
import com.stripe.bbpos.sdk.Error;
import com.stripe.core.bbpos.hardware.BbposReaderController;
import com.stripe.core.bbpos.hardware.dagger.BbposHardwareComponent;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.tipping.TipConfigValidationResult;
import com.stripe.cots.CotsApplication;
import com.stripe.jvmcore.hardware.ReaderConfiguration;
import com.stripe.jvmcore.hardware.emv.CardStatus;
import com.stripe.jvmcore.hardware.emv.TransactionType;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import kotlin.Unit;

/** Card-reader control and the reader's management callbacks. */
public final class ReaderSteps {
    private ReaderSteps() {
    }

    static BbposHardwareComponent graph(Activity activity) {
        // Throws ClassCastException unless the application is a CotsApplication.
        return ((CotsApplication) activity.getApplication()).hardwareComponent();
    }

    /** Models: chipper1x, wisepad3 (Bluetooth), usb-wisepad3, usb-wisepad3s. */
    static Reader reader(String model) {
        switch (model) {
            case "chipper1x": return new Reader.BluetoothReader.Chipper1xReader("CHB1");
            case "wisepad3": return new Reader.BluetoothReader.Wisepad3Reader("WPC1");
            case "usb-wisepad3": return new Reader.UsbReader.Wisepad3Reader("WPU1");
            case "usb-wisepad3s": return new Reader.UsbReader.Wisepad3SReader("WSU1");
            default: throw new IllegalArgumentException("unknown reader model " + model);
        }
    }

    /** Runs [action] and returns the commands the reader was sent meanwhile. */
    static List<String> sent(Activity activity, Runnable action) {
        // This is the live command list. Its size before the action marks where the action's
        // commands begin, which assumes the list only grows at its end.
        List<String> commands = graph(activity).deviceController().getDeviceController().getCommands();
        int from = commands.size();
        action.run();
        // Copied, so commands sent later do not show up in the result.
        return new ArrayList<>(commands.subList(from, commands.size()));
    }

    /** model:READER,READER e.g. chipper1x:CONTACT or usb-wisepad3:MAGSTRIPE,CONTACT,CONTACTLESS. */
    static Object enable(Activity activity, String value) {
        // The value is "model:TYPES". A value without ':' throws on parts[1], and an unknown type
        // name throws in valueOf.
        String[] parts = value.split(":");
        EnumSet<ReaderConfiguration.ReaderType> readers = EnumSet.noneOf(ReaderConfiguration.ReaderType.class);
        for (String type : parts[1].split(",")) {
            readers.add(ReaderConfiguration.ReaderType.valueOf(type));
        }
        BbposReaderController controller = graph(activity).readerController();
        return sent(activity, () -> {
            // Connect and enable both run inside sent, so the connect's commands are part of the
            // result.
            controller.connect(reader(parts[0]));
            controller.enable(new ReaderConfiguration(TransactionType.PAYMENT, readers));
        });
    }

    /** A card status: NO_CARD, CARD_IDLE, CARD_PROCESSING. */
    static Object disable(Activity activity, String value) {
        return sent(activity, () -> graph(activity).readerController().disableDevice(CardStatus.valueOf(value)));
    }

    /** Tip amounts "100,200", or "off". */
    static Object inputAmount(Activity activity, String value) {
        BbposReaderController controller = graph(activity).readerController();
        if (value.equals("off")) {
            // Only the exact value "off" disables; anything else is parsed as tips.
            return sent(activity, controller::disableInputAmount);
        }
        List<Long> tips = new ArrayList<>();
        for (String tip : value.split(",")) {
            // Spaces are not trimmed, so "100, 200" throws NumberFormatException.
            tips.add(Long.parseLong(tip));
        }
        return sent(activity, () -> controller.enableInputAmount(new TipConfigValidationResult(tips)));
    }

    static Object batteryInfo(Activity activity, String value) {
        return sent(activity, graph(activity).readerController()::requestReaderBatteryInfo);
    }

    static Object readerInfo(Activity activity, String value) {
        return sent(activity, graph(activity).readerController()::requestReaderInfo);
    }

    static Object session(Activity activity, String value) {
        return sent(activity, () -> graph(activity).readerController().startSession(reader(value)));
    }

    static Object disconnect(Activity activity, String value) {
        return sent(activity, () -> graph(activity).readerController().disconnect(reader(value)));
    }

    static void play(Activity activity, Consumer<DeviceListener> callback) {
        graph(activity).deviceController().getDeviceController().play(listener -> {
            callback.accept(listener);
            // The Kotlin callback returns Unit, which a Java lambda must return explicitly.
            return Unit.INSTANCE;
        });
    }

    /** Runs [action] and returns what was logged under [tag] meanwhile. */
    static List<String> logged(String tag, Runnable action) {
        int from = ShadowLog.getLogsForTag(tag).size();
        action.run();
        List<String> messages = new ArrayList<>();
        // Items before "from" were logged before the action and are skipped.
        ShadowLog.getLogsForTag(tag).stream().skip(from).forEach(item -> messages.add(item.msg));
        return messages;
    }

    /** "ksn,machex" for a signing result, "ksn," for one without a MAC, "failed" for a failure. */
    static Object encryptResult(Activity activity, String value) {
        Map<String, String> data = new LinkedHashMap<>();
        // Limit -1 keeps a trailing empty part, so "ksn," gives ["ksn", ""] rather than ["ksn"]
        // and still reaches the branch below with no MAC.
        String[] parts = value.split(",", -1);
        // "failed", or any value without exactly one comma, leaves the data empty.
        if (parts.length == 2) {
            data.put("ksn", parts[0]);
            if (!parts[1].isEmpty()) data.put("mac", parts[1]);
        }
        // Subscribed before the callback plays, so the value it emits is recorded.
        var signed = graph(activity).readerManagementListener().getSignedDataObservable().test();
        play(activity, l -> l.onReturnEncryptDataResult(!value.equals("failed"), data));
        return signed.values();
    }

    static Object serialConnected(Activity activity, String value) {
        return logged("HealthLogger", () -> play(activity, DeviceListener::onSerialConnected));
    }

    /** ERROR:message, e.g. FAIL_TO_START_SERIAL:open failed 3104 or CMD_NOT_AVAILABLE:116. */
    static Object error(Activity activity, String value) {
        // Limit 2 keeps colons inside the message. A value without ':' throws on parts[1].
        String[] parts = value.split(":", 2);
        var exceptions = graph(activity).readerStatusListener().getReaderExceptionObservable().test();
        List<?> metrics = logged("HealthLogger",
                () -> play(activity, l -> l.onError(Error.valueOf(parts[0]), parts[1])));
        return "metrics " + metrics + ", reader exceptions " + exceptions.values();
    }

    /** The tamper check that failed, e.g. KEY_INTEGRITY_CHECK. */
    static Object tamper(Activity activity, String value) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("mode", "tamper");
        data.put("status", "locked");
        data.put("time", "20261212");
        data.put("type", value);
        return logged("StructuredEventLogger", () -> play(activity, l -> l.onDeviceTampered(data)));
    }
}
