package com.stripe.core.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.stripe.bbpos.sdk.DeviceListener;
import com.stripe.bbpos.sdk.Error;
import com.stripe.core.bbpos.hardware.BbposReaderController;
import com.stripe.core.bbpos.hardware.dagger.BbposHardwareComponent;
import com.stripe.cots.CotsApplication;
import com.stripe.jvmcore.hardware.ReaderConfiguration;
import com.stripe.jvmcore.hardware.ReaderConfiguration.ReaderType;
import com.stripe.jvmcore.hardware.emv.CardStatus;
import com.stripe.jvmcore.hardware.emv.TransactionType;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Card-reader control and its management callbacks, through the app's graph. */
@RunWith(RobolectricTestRunner.class)
public class ReaderControlTest {
    private final BbposHardwareComponent graph =
            ((CotsApplication) RuntimeEnvironment.getApplication()).hardwareComponent();
    private final List<String> commands = graph.deviceController().getDeviceController().getCommands();

    /**
     * Connects, enables the given reader types, and returns the last command sent. EnumSet.of
     * takes the first type twice, which the set ignores.
     */
    private String enable(Reader reader, ReaderType... types) {
        BbposReaderController controller = graph.readerController();
        controller.connect(reader);
        controller.enable(new ReaderConfiguration(TransactionType.PAYMENT, EnumSet.of(types[0], types)));
        return commands.get(commands.size() - 1);
    }

    /**
     * Replays the callback on the device controller's listener. Unit is returned because the hook
     * is a Kotlin lambda.
     */
    private void play(Consumer<DeviceListener> callback) {
        graph.deviceController().getDeviceController().play(l -> {
            callback.accept(l);
            return Unit.INSTANCE;
        });
    }

    private static String last(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void enableChoosesTheCardModeByReaderModelAndDisableCancelsOnlyABusyCard() {
        // A Chipper1x asked only for contactless still gets SWIPE_OR_INSERT.
        assertTrue(enable(new Reader.BluetoothReader.Chipper1xReader("c"), ReaderType.CONTACTLESS)
                .contains("checkCardMode=SWIPE_OR_INSERT"));
        assertTrue(enable(new Reader.UsbReader.Wisepad3SReader("w"), ReaderType.MAGSTRIPE, ReaderType.CONTACT, ReaderType.CONTACTLESS)
                .contains("checkCardMode=INSERT_OR_TAP"));
        // magstripe alone leaves an empty set: no card-check mode is sent
        assertFalse(enable(new Reader.UsbReader.Wisepad3Reader("w"), ReaderType.MAGSTRIPE).contains("checkCardMode"));

        int sent = commands.size();
        // CARD_IDLE sends no command, while NO_CARD sends cancelCheckCard.
        graph.readerController().disableDevice(CardStatus.CARD_IDLE);
        assertEquals(sent, commands.size());
        graph.readerController().disableDevice(CardStatus.NO_CARD);
        assertEquals("cancelCheckCard", commands.get(sent));
    }

    @Test
    public void managementCallbacksSignCountReportAndLog() {
        var signed = graph.readerManagementListener().getSignedDataObservable().test();
        // A ksn with a mac gives signed data. A ksn alone gives Optional.Absent.
        play(l -> l.onReturnEncryptDataResult(true, Map.of("ksn", "FF01", "mac", "0A1B2C")));
        play(l -> l.onReturnEncryptDataResult(true, Map.of("ksn", "FF01")));
        assertEquals("Chss", signed.values().get(0).getOrNull().getSignature());
        assertEquals(Optional.Absent.INSTANCE, signed.values().get(1));

        // The error code comes from the number after "failed_", 3109, not from the first number in
        // the message.
        play(l -> l.onError(Error.FAIL_TO_START_SERIAL, "timeout 3105 after failed_3109"));
        assertTrue(last("HealthLogger").contains("attributes={errorcode=3109, reason=open_serial_port_failed_3109}"));

        var exceptions = graph.readerStatusListener().getReaderExceptionObservable().test();
        // Only the message "error 116" maps to the missing-keys exception, so the second error
        // adds none.
        play(l -> l.onError(Error.CMD_NOT_AVAILABLE, "error 116"));
        play(l -> l.onError(Error.CMD_NOT_AVAILABLE, "unsupported"));
        assertEquals(1, exceptions.values().stream().filter(e -> e.getMessage().equals("Missing encryption keys")).count());

        play(l -> l.onDeviceTampered(Map.of("type", "FIRMWARE_INTEGRITY_CHECK")));
        // Tamper fields missing from the map are logged as empty values.
        assertTrue(last("StructuredEventLogger").contains("TamperModeEvent{mode=, status=, time=, tamper_type=FIRMWARE_INTEGRITY_CHECK}"));
    }
}
