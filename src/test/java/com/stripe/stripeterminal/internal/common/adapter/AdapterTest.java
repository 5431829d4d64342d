package com.stripe.stripeterminal.internal.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.stripe.cots.CotsApplication;
import com.stripe.cots.Start;
import com.stripe.stripeterminal.external.models.ReaderBatteryInfo;

import java.lang.reflect.Method;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reader adapters, built by their factories in the app's adapter graph, through the start steps. */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    private final Activity activity;

    /**
     * Each test instance launches its own activity.
     */
    public AdapterTest() throws Exception {
        activity = Start.launch();
    }

    private Object step(String action, String value) throws Exception {
        // Steps are found by name at run time, so a renamed step or changed signature fails here,
        // not at compile time. Failures inside arrive wrapped in InvocationTargetException.
        Method method = Class.forName("com.stripe.cots.steps.AdapterSteps").getDeclaredMethod(action, Activity.class, String.class);
        method.setAccessible(true);
        return method.invoke(null, activity, value);
    }

    @Test
    public void legacyUsbDiscoveryKeepsSupportedReadersThenSessionBatteryAndUpdate() throws Exception {
        // Registering tml_1 for WPC3001 first makes that reader come back SET tml_1.
        step("location", "WPC3001:tml_1");
        // The unsupported model is dropped; a reader with no serial is kept, and one with no location registered is NOT_SET.
        assertEquals("[Reader(WISEPAD_3, serial=WPC3001, version=1.0.0, SET tml_1), Reader(UNKNOWN, serial=null, version=1.0.0, NOT_SET )]",
                step("discover", "/dev/bus/usb/001/002:WPC3001,/dev/bus/usb/001/003:,/dev/bus/usb/001/004:CHB2007"));

        assertTrue(step("session", "usb-wisepad3").toString().matches(".*startSession.*state machine and status manager: true"));
        // A level of 55 reads as 0.55.
        assertEquals("ReaderBatteryInfo(batteryLevel=0.55, isCharging=false)", step("battery", "55").toString());
        assertTrue(step("update", "1.2.0").toString().contains("version=1.2.0"));
        // Asking for the version already installed gives up to date.
        assertEquals("up to date", step("update", "1.0.0"));
        assertTrue(step("update", "none").toString().contains("No target version returned"));
    }

    @Test
    public void batteryInfoOperationAsksTheReader() throws Exception {
        Method answer = Class.forName("com.stripe.cots.steps.AdapterSteps").getDeclaredMethod("answer", Activity.class);
        answer.setAccessible(true);
        answer.invoke(null, activity);
        BbposUsbAdapterLegacy adapter = ((CotsApplication) activity.getApplication()).adapterComponent().legacyUsbAdapter();
        // The operation blocks its thread until the reader answers, so it runs on another one.
        CompletableFuture<ReaderBatteryInfo> info = CompletableFuture.supplyAsync(() -> adapter.new RequestReaderBatteryInfoOperation().execute());
        // Bounded at 30 seconds so a reader that never answers fails the test instead of hanging
        // it.
        assertNotNull(info.get(30, TimeUnit.SECONDS));
    }

    @Test
    public void simulatedAdaptersDiscoverAndConnect() throws Exception {
        assertTrue(step("simulated", "bluetooth").toString().contains("connected WPC3SIM"));
        assertTrue(step("simulated", "usb").toString().contains("batteryLevel=1.0"));
    }
}
