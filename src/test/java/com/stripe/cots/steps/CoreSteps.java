package com.stripe.cots.steps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.squareup.wire.ProtoAdapter;
import com.stripe.core.accessibility.AccessibilityResult;
import com.stripe.core.accessibility.api.AccessibilityListenerWrapper;
import com.stripe.core.device.StripeApp;
import com.stripe.core.logging.AndroidLogModelExtKt;
import com.stripe.core.logging.dagger.CoreComponent;
import com.stripe.core.time.TimeExtensionsKt;
import com.stripe.core.transaction.AudioRepository;
import com.stripe.cots.CotsApplication;
import com.stripe.jvmcore.hardware.status.AudioAlertType;
import com.stripe.proto.api.ipc.ApplySettingsRequest;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Core steps: accessibility=speakerStarted|speakerStopped|headphoneStarted|headphoneStopped|ERROR
 * (fanned out to two listeners), accessibilityResult=NAME, crash=ExceptionClass[:message] (thrown uncaught on
 * an app thread; what the handlers log), time=ZONED_DATE_TIME, audio=TONE, app=PACKAGE,
 * proto=intent,ACTION,COMPONENT | settings,VERSION,PATH | ENUM_CLASS,CONSTANT (encoded and decoded).
 */
public final class CoreSteps {
    private CoreSteps() {
    }

    private static CoreComponent graph(Activity activity) {
        return ((CotsApplication) activity.getApplication()).getCoreComponent();
    }

    static Object accessibility(Activity activity, String value) throws Exception {
        CoreComponent core = graph(activity);
        // Both listeners append to one shared list, so the result shows which of them heard each
        // event and in what order, e.g. [A:speakerStarted, B:speakerStarted].
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        List<AccessibilityListenerWrapper> listeners = List.of(listener("A", heard), listener("B", heard));
        // Both listeners are registered before the event is sent, so the wrapper's fan-out to each
        // registered listener shows in the result.
        listeners.forEach(core.accessibilityListenerRegistry()::registerListener);
        AccessibilityListenerWrapper all = core.accessibilityListenerWrapper();
        if (value.endsWith("Started") || value.endsWith("Stopped")) {
            // The method name is built from the value: "speakerStarted" gives "S" +
            // "peakerStarted" with "S" replaced by "SessionS", so "onSpeakerSessionStarted". Any
            // other name ending in Started or Stopped throws NoSuchMethodException.
            AccessibilityListenerWrapper.class.getMethod("on" + Character.toUpperCase(value.charAt(0))
                    + value.substring(1).replace("S", "SessionS")).invoke(all);
        } else {
            // Any value not ending in Started or Stopped is treated as an error, and the value
            // becomes both the Error text and the message.
            all.onError(new Error(value), "accessibility error " + value);
        }
        // The listeners are removed so they do not hear events from later steps.
        listeners.forEach(core.accessibilityListenerRegistry()::unregisterListener);
        return "modeActive=" + core.accessibilityModeCheck().isAccessibilityModeActive() + " heard=" + heard;
    }

    private static AccessibilityListenerWrapper listener(String name, List<String> heard) {
        return new AccessibilityListenerWrapper() {
            @Override public void onSpeakerSessionStarted() { heard.add(name + ":speakerStarted"); }
            @Override public void onSpeakerSessionStopped() { heard.add(name + ":speakerStopped"); }
            @Override public void onHeadphoneSessionStarted() { heard.add(name + ":headphoneStarted"); }
            @Override public void onHeadphoneSessionStopped() { heard.add(name + ":headphoneStopped"); }
            @Override public void onError(Error error, String message) { heard.add(name + ":" + message); }
        };
    }

    static Object accessibilityResult(Activity activity, String value) {
        return StepSupport.result(AccessibilityResult.valueOf(value));
    }

    static Object crash(Activity activity, String value) throws Exception {
        // The limit of 2 keeps colons inside the message: "java.lang.IllegalStateException:a:b"
        // gives the message "a:b".
        String[] f = value.split(":", 2);
        Class<?> type = Class.forName(f[0]);
        // The class needs a public String constructor when a message is given, and a public no-arg
        // constructor otherwise.
        Throwable thrown = (Throwable) (f.length > 1
                ? type.getConstructor(String.class).newInstance(f[1]) : type.getConstructor().newInstance());
        // A Runnable cannot throw checked exceptions, so other throwables are wrapped with the
        // original kept as the cause.
        RuntimeException uncaught = thrown instanceof RuntimeException
                ? (RuntimeException) thrown : new RuntimeException("uncaught", thrown);
        // The host runs steps in a thread group that keeps uncaught exceptions to itself; an app
        // thread on a device is in a group under the root, which hands them to the default handler.
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        // Climb to the root group so the new group sits directly under it.
        while (root.getParent() != null) {
            root = root.getParent();
        }
        // A new group is made on every call.
        ThreadGroup group = new ThreadGroup(root, "app");
        // The lines logged under these two tags while the crashing thread runs are what this step
        // returns.
        return StepSupport.logged(1000, () -> {
            Thread thread = new Thread(group, () -> {
                throw uncaught;
            }, "crashing-thread");
            thread.start();
            try {
                // Joining makes the uncaught exception fully handled before the logged lines are
                // collected.
                thread.join();
            } catch (InterruptedException e) {
                // Restore the interrupt flag rather than swallowing it.
                Thread.currentThread().interrupt();
            }
        }, "HealthLogger", "EventLogger");
    }

    static Object time(Activity activity, String value) {
        ZonedDateTime time = ZonedDateTime.parse(value);
        StringBuilder out = new StringBuilder();
        // Each unit gives a "start .. end" pair, in the order days, weeks, months, years.
        for (ChronoUnit unit : new ChronoUnit[] {ChronoUnit.DAYS, ChronoUnit.WEEKS, ChronoUnit.MONTHS, ChronoUnit.YEARS}) {
            out.append(unit).append(' ').append(TimeExtensionsKt.withStartOf(time, unit))
                    .append(" .. ").append(TimeExtensionsKt.withEndOf(time, unit)).append("; ");
        }
        // The injected clock's current time is printed next to the parsed time.
        return out.append("clock now=").append(graph(activity).clock().currentTimeMillis()).toString();
    }

    static Object audio(Activity activity, String value) {
        AudioRepository audio = graph(activity).audioRepository();
        // The tone request is the action, and the first tone the repository emits after it is
        // reported.
        return "collected " + StepSupport.firstAfter(audio.getAudioTone(),
                () -> audio.onRequestProduceAudioTone(AudioAlertType.valueOf(value)));
    }

    static Object app(Activity activity, String value) {
        return StripeApp.Companion.fromPackageName(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object proto(Activity activity, String value) throws Exception {
        // The first field picks the form. Component strings use the "package/class" form.
        String[] f = value.split(",");
        Object message;
        ProtoAdapter adapter;
        if (f[0].equals("intent")) {
            message = AndroidLogModelExtKt.toLogModel(new Intent(f[1]).setComponent(ComponentName.unflattenFromString(f[2])));
            adapter = com.stripe.proto.model.observability.schema.android.Intent.ADAPTER;
        } else if (f[0].equals("settings")) {
            message = new ApplySettingsRequest.Builder().version(f[1]).absoluteFilePath(f[2]).build();
            adapter = ApplySettingsRequest.ADAPTER;
        } else {
            // The first field is a fully qualified enum class that has a static ADAPTER field
            // holding its ProtoAdapter.
            Class<? extends Enum> type = (Class<? extends Enum>) Class.forName(f[0]);
            message = Enum.valueOf(type, f[1]);
            adapter = (ProtoAdapter) type.getField("ADAPTER").get(null);
        }
        byte[] bytes = adapter.encode(message);
        Object decoded = adapter.decode(bytes);
        // The result shows the message, its encoded bytes in hex, and whether the decoded value
        // equals the original.
        return message + " -> " + ByteString.of(bytes).hex() + " -> " + decoded + " equal=" + decoded.equals(message);
    }
}
