package com.stripe.cots.steps;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.stripe.bbpos.sdk.DeviceListener;
import com.stripe.cots.CotsApplication;
import com.stripe.stripeterminal.external.models.Location;
import com.stripe.stripeterminal.external.models.Reader;
import com.stripe.stripeterminal.internal.common.adapter.SimulatedBbposAdapter;
import com.stripe.stripeterminal.internal.common.adapter.dagger.AdapterComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.robolectric.Shadows;

/**
 * Reader adapters. The USB reader answers the SDK's commands as a device would: it connects
 * when an attached USB device is named, tells the attached device's serial number and the version
 * and battery set here, starts sessions and names the target version set here.
 */
public final class AdapterSteps {
    /**
     * This state is static, so it carries over between steps in one run. target null means no
     * update is offered.
     */
    private static String version = "1.0.0";
    private static String battery = "80";
    private static String target;
    /**
     * Set by discover and read by update.
     */
    private static List<Reader> discovered = List.of();

    private AdapterSteps() {
    }

    static AdapterComponent graph(Activity activity) {
        return ((CotsApplication) activity.getApplication()).adapterComponent();
    }

    /** Makes the reader answer each command; the USB device is looked up by the name it is given. */
    static void answer(Activity activity) {
        UsbManager usb = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        // A one-element array lets the lambda keep the named device between commands.
        String[] current = {null};
        // Each call installs a new handler, which forgets the device name until the next startUsb.
        ReaderSteps.graph(activity).deviceController().getDeviceController().setOnCommand((name, params, l) -> {
            switch (name) {
                case "startUsb":
                    current[0] = (String) params.get("deviceName");
                    // The reader connects only when the named device is attached.
                    if (usb.getDeviceList().containsKey(current[0])) l.onUsbConnected(); else l.onUsbDisconnected();
                    break;
                case "getDeviceInfo":
                case "getBatteryStatus":
                    // Without a prior startUsb, or once the device is detached, the serial number
                    // is null.
                    UsbDevice device = current[0] == null ? null : usb.getDeviceList().get(current[0]);
                    Map<String, String> info = new HashMap<>();
                    info.put("serialNumber", device == null ? null : device.getSerialNumber());
                    info.put("firmwareVersion", version);
                    info.put("batteryLevel", battery);
                    info.put("isCharging", "false");
                    l.onReturnDeviceInfo(info);
                    break;
                case "disconnect": l.onUsbDisconnected(); break;
                case "startSession": l.onSessionInitialized(); break;
                case "getTargetVersion": l.onReturnTargetVersion(target); break;
                default: break;
            }
            // A Kotlin function returning Unit must return Unit.INSTANCE when written in Java.
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Attached USB devices "name:serial,...", an empty serial for a device without one. */
    static Object discover(Activity activity, String value) throws Exception {
        var shadow = Shadows.shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE));
        for (String spec : value.split(",")) {
            // Limit -1 keeps a trailing empty part, so "name:" gives an empty serial instead of a
            // one-element array.
            String[] parts = spec.split(":", -1);
            IUsbSerialReader serial = new IUsbSerialReader.Stub() {
                @Override public String getSerial(String packageName) {
                    // An empty serial stands for a device without one.
                    return parts[1].isEmpty() ? null : parts[1];
                }
            };
            // The final true adds the device with permission already granted.
            shadow.addOrUpdateUsbDevice(new UsbDevice.Builder(parts[0], 2891, 1, 0, 0, 0, "maker", "reader " + parts[0],
                    "1", new UsbConfiguration[0], parts[1], false, false, false, false, false).build(serial), true);
        }
        answer(activity);
        var adapter = graph(activity).legacyUsbAdapter();
        CompletableFuture<List<Reader>> readers = new CompletableFuture<>();
        // Failures are compared by identity, so only a failure recorded after this point counts.
        Exception before = adapter.getLastFailure();
        adapter.discoverReaders(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), readers::complete);
        // Polls for up to 1000 × 10 ms, about 10 s, until readers arrive or a new failure is
        // recorded.
        for (int i = 0; i < 1000 && !readers.isDone() && adapter.getLastFailure() == before; i++) {
            Thread.sleep(10);
        }
        if (adapter.getLastFailure() != before) {
            return "failed: " + adapter.getLastFailure();
        }
        discovered = readers.get(10, TimeUnit.SECONDS);
        // Any recorded failure is appended, including one from before this step.
        return discovered + (adapter.getLastFailure() == null ? "" : " failure " + adapter.getLastFailure());
    }

    /** Registers the location of a reader: "serial:location id". */
    static Object location(Activity activity, String value) {
        // Everything after a second ':' in the value is dropped.
        String[] parts = value.split(":");
        graph(activity).resourceRepository().getReaderLocations().put(parts[0], new Location(parts[1], null));
        return "registered";
    }

    /** Starts a session on a reader model as in ReaderSteps (e.g. usb-wisepad3), with the app's transaction parts. */
    static Object session(Activity activity, String value) throws Exception {
        answer(activity);
        var adapter = graph(activity).legacyUsbAdapter();
        List<String> sent = ReaderSteps.sent(activity, () -> StepSupport.await(c -> adapter.startSession(ReaderSteps.reader(value), c)));
        CotsApplication app = (CotsApplication) activity.getApplication();
        // true only when the adapter shares the app's own state machine and status manager.
        return "session started, sent " + sent + "; on the app's state machine and status manager: "
                + (adapter.getTransactionStateMachine() == app.getTransactionComponent().getTransactionStateMachine()
                && adapter.getStatusManager() == app.getHandoffClientGraph().getTerminalStatusManager());
    }

    /** The battery level (0-100) the reader tells, once a session is started (adapter.session). */
    static Object battery(Activity activity, String value) throws Exception {
        // Set before answer(), because the handler reads the level when the battery is asked for.
        battery = value;
        answer(activity);
        var adapter = graph(activity).legacyUsbAdapter();
        return StepSupport.await(c -> adapter.requestReaderBatteryInfo(c));
    }

    /** The version the reader should run ("none" for none), checked for the first reader discovered. */
    static Object update(Activity activity, String value) throws Exception {
        // "none" leaves no target version, so no update is offered.
        target = value.equals("none") ? null : value;
        answer(activity);
        var adapter = graph(activity).legacyUsbAdapter();
        try {
            // Needs adapter.discover first. Otherwise the empty list's get(0) throws and the step
            // reports it as failed.
            Object update = StepSupport.await(c -> adapter.checkForUpdate(discovered.get(0), c));
            return update == null ? "up to date" : update;
        } catch (Exception e) {
            return "failed: " + e;
        }
    }

    /** Discovers the simulated readers over "bluetooth" or "usb", connects the first, reads its battery. */
    static Object simulated(Activity activity, String value) throws Exception {
        SimulatedBbposAdapter adapter = value.equals("usb") ? graph(activity).simulatedUsbAdapter()
                : graph(activity).simulatedBluetoothAdapter();
        List<Reader> readers = StepSupport.await(c -> adapter.discoverReaders(c));
        Reader connected = StepSupport.await(c -> adapter.connectReader(readers.get(0), c));
        return "discovered " + readers + ", connected " + connected.getSerialNumber() + ", battery " + adapter.requestReaderBatteryInfo();
    }
}
