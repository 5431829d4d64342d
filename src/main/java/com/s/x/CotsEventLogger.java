/*
 * Buffers log entries in a synchronized list and later hands them to EventSink.terminalLog.
 * appendEvent, appendEventSimple, logStatus and logTimed each add one CotsLogEvent whose tag comes
 * from decodeString or decodeWithKey, and logError finishes through appendEvent. The static
 * logEnum and logEnumQuiet route to the two private append methods. dispatchEvents walks the list
 * in insertion order while holding its lock. The static initializer runs initKeys before any
 * decoder reads the key fields, and the decoders keep their loop index in static state guarded by
 * StringDecodeState.lock and CipherState.lock.
 */
package com.s.x;

import android.graphics.drawable.Drawable;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.ac.StatusReport;
import com.s.l.CipherState;
import com.s.l.StringDecodeState;
import com.s.t.EventSink;
import com.stripe.cots.common.CotsLogEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Collects {@link CotsLogEvent} entries and forwards them to the event sink.
 */
@Singleton
public final class CotsEventLogger {
    public static final int SEGMENT_COUNT = 13;

    /**
     * Starts at 1; methods advance this or stateIndex by a fixed step modulo 128, so both stay
     * within 0 to 127 and cannot overflow.
     */
    private static int callCounter = 1;

    private static int stateIndex;
    /**
     * Byte table read by decodeMethodName, assigned in the static initializer after initKeys.
     */
    private static byte[] encodedBytes;
    /**
     * longKey, intKey and charKey are XORed together into every output character of decodeWithKey.
     */
    private static int intKey;

    private static char charKey;
    /**
     * Character table that decodeString reads from a caller-given offset.
     */
    private static char[] encodedStrings;
    /**
     * Multiplied by each character's position in decodeString before the XOR.
     */
    private static long seed;
    private static long longKey;
    /**
     * Collections.synchronizedList makes single add calls from several threads safe, but iteration
     * must hold the list's monitor, as dispatchEvents does.
     */
    private final List<CotsLogEvent> logEvents;

    static {
        // Runs first so encodedStrings, seed and the keys are set before anything in the class can
        // decode.
        initKeys();
        encodedBytes = new byte[]{};
        // With callCounter at 1 this sets stateIndex to 74.
        int next = callCounter + 73;
        stateIndex = next % 128;
        if ((next % 2 != 0 ? 67 : 50) != 50) {
            ((CotsEventLogger) null).superHashCode();
            throw null;
        }
    }

    @Inject
    public CotsEventLogger() {
        List list = Collections.synchronizedList((List) new ArrayList<>());
        ViewConfiguration.getMaximumFlingVelocity();
        android.os.Process.getThreadPriority(0);
        TypedValue.complexToFloat(0);
        this.logEvents = list;
    }

    public final void dispatchEvents() {
        // Iterating without the list's monitor could race with a concurrent add and throw
        // ConcurrentModificationException.
        synchronized (logEvents) {
            Iterator iterator = logEvents.iterator();
            // The ternary yields 8 while entries remain and 71 once the iterator is exhausted.
            while ((iterator.hasNext() ? 8 : 71) != 71) {
                int next = stateIndex + 39;
                callCounter = next % 128;
                if (next % 2 == 0) {
                    CotsLogEvent logEvent = (CotsLogEvent) iterator.next();
                    EventSink sink = EventSink.INSTANCE;
                    EventSink.terminalLog(logEvent);
                    throw null;
                }
                CotsLogEvent logEvent = (CotsLogEvent) iterator.next();
                EventSink sink = EventSink.INSTANCE;
                // Entries go one at a time to the static terminalLog in the order they were added.
                EventSink.terminalLog(logEvent);
            }
        }
        int next = stateIndex + 125;
        callCounter = next % 128;
        if ((next % 2 == 0 ? 30 : 55) != 55) {
            throw null;
        }
    }

    /**
     * Takes the logger as a parameter and passes a null detail, which StringBuilder appends as the
     * four letters null.
     */
    public static void logEnum(CotsEventLogger eventLogger, Enum enum_) {
        int next = stateIndex + 125;
        callCounter = next % 128;
        int parity = next % 2;
        eventLogger.appendEvent(enum_, null);
        int after = stateIndex + 29;
        callCounter = after % 128;
        if ((after % 2 == 0 ? 48 : 87) != 87) {
            ((CotsEventLogger) null).superHashCode();
            throw null;
        }
    }

    /**
     * Message is the enum's toString, a decoded separator, then the detail string, stored under a
     * tag decoded from encodedStrings.
     */
    private void appendEvent(Enum enum_, String string) {
        KeyEvent.getDeadChar(0, 0);
        android.os.Process.getGidForName("");
        Drawable.resolveOpacity(0, 0);
        List<CotsLogEvent> list = this.logEvents;
        Object creator = CotsLogEvent.CREATOR;
        // resolveSizeAndState(0, 0, 0) returns 0, so the offset is 38.
        int offset = View.resolveSizeAndState(0, 0, 0) + 38;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // The sign of the CPU time is subtracted: a positive time gives key 58578, zero gives
        // 58579.
        char key = (char) (58579 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        // '0' has no mirror form, so getMirror returns 48 and the length is 10.
        int length = AndroidCharacter.getMirror('0') - 38;
        Object[] tagResult = new Object[1];
        decodeString(offset, key, length, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder(34).append(enum_);
        // getPackedPositionType(0L) is 0, giving 25586, the same key logError derives when its
        // zoom timeout is positive.
        char separatorKey = (char) (ExpandableListView.getPackedPositionType(0L) + 25586);
        // Shifting by 16 gives 0 for any repeat timeout below 65536 ms.
        int separatorShift = ViewConfiguration.getKeyRepeatTimeout() >> 16;
        Object[] separatorResult = new Object[1];
        decodeWithKey("", "", "", separatorKey, separatorShift, separatorResult);
        String message = builder.append(((String) separatorResult[0]).intern()).append(string).toString();
        // appendEventSimple passes 8 in the position where this passes 10.
        list.add(new CotsLogEvent(tag, null, message, null, 10, null));
        int next = callCounter + 123;
        stateIndex = next % 128;
        int parity = next % 2;
    }

    /**
     * Reads the throwable's message by reflection with a name from decodeMethodName and prefixes
     * its class; appendEvent then adds the enum and a second separator, so the stored message is
     * enum, separator, class, separator, message.
     */
    public final void logError(Enum enum_, Throwable throwable) {
        try {
            int next = stateIndex + 117;
            callCounter = next % 128;
            int parity = next % 2;
            TextUtils.lastIndexOf("", '0');
            View.resolveSize(0, 0);
            android.os.Process.myTid();
            View.MeasureSpec.getMode(0);
            KeyEvent.keyCodeFromString("");
            // A null throwable fails here with NullPointerException, which the outer catch
            // rethrows.
            Class errorClass = throwable.getClass();
            String errorMessage;
            try {
                Object[] methodName = new Object[1];
                decodeMethodName((byte) -1, methodName);
                // A null parameter-type array counts as empty, so this finds a public no-argument
                // method of Throwable and calls it on the given throwable.
                errorMessage = (String) Throwable.class.getMethod((String) methodName[0], null).invoke(throwable, null);
            } catch (Throwable e2) {
                // Method.invoke wraps failures of the called method in InvocationTargetException;
                // unwrapping rethrows what the method itself raised.
                Throwable cause = e2.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e2;
            }
            StringBuilder builder = new StringBuilder(34).append(errorClass);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            // A positive zoom timeout gives 25586, zero gives 25585.
            char separatorKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 25585);
            // Thread IDs below 4194304 shift to 0.
            int separatorShift = android.os.Process.myTid() >> 22;
            Object[] separatorResult = new Object[1];
            decodeWithKey("", "", "", separatorKey, separatorShift, separatorResult);
            appendEvent(enum_, builder.append(((String) separatorResult[0]).intern()).append(errorMessage).toString());
            int after = stateIndex + 45;
            callCounter = after % 128;
            if ((after % 2 == 0 ? 0 : 1) != 1) {
                int crash = 4 / 0;
            }
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, leaves unchanged; the throw keyword only satisfies
            // the compiler, since rethrow never returns normally.
            throw rethrow(undeclared);
        }
    }

    /**
     * The tag is one of two decoded strings chosen by isSuccess and the message is
     * report.toString(); a null report throws NullPointerException.
     */
    public final void logStatus(StatusReport report) {
        ViewConfiguration.getLongPressTimeout();
        TextUtils.getOffsetAfter("", 0);
        Gravity.getAbsoluteGravity(0, 0);
        List<CotsLogEvent> list = this.logEvents;
        Object creator = CotsLogEvent.CREATOR;
        Object tagResult;
        if (report.isSuccess()) {
            // indexOf on an empty string returns -1, so the offset is 54.
            int offset = TextUtils.indexOf("", '0', 0) + 55;
            // getMaxKeyCode() >> 16 is 0 for key codes below 65536, giving key 28218.
            char key = (char) (28218 - (KeyEvent.getMaxKeyCode() >> 16));
            float scrollFriction = ViewConfiguration.getScrollFriction();
            // A positive scroll friction adds 1, for a length of 21.
            int length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 20;
            Object[] result = new Object[1];
            decodeString(offset, key, length, result);
            tagResult = result[0];
        } else {
            // makeMeasureSpec(0, 0) is 0, so this reads from offset 75 with key 0.
            int offset = View.MeasureSpec.makeMeasureSpec(0, 0) + 75;
            char key = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
            int length = TextUtils.getCapsMode("", 0, 0) + 30;
            Object[] result = new Object[1];
            decodeString(offset, key, length, result);
            tagResult = result[0];
        }
        String tag = ((String) tagResult).intern();
        String details = report.toString();
        list.add(new CotsLogEvent(tag, null, details, null, 10, null));
    }

    /**
     * Uses the four-argument CotsLogEvent constructor, keeping the enum name, detail string and
     * time as separate values.
     */
    public final void logTimed(Enum enum_, String string, long time) {
        View.resolveSize(0, 0);
        ViewConfiguration.getPressedStateDuration();
        List<CotsLogEvent> list = this.logEvents;
        Object creator = CotsLogEvent.CREATOR;
        char key = (char) (12703 - KeyEvent.keyCodeFromString(""));
        int shift = MotionEvent.axisFromString("") + 1;
        Object[] tagResult = new Object[1];
        decodeWithKey("", "", "", key, shift, tagResult);
        String tag = ((String) tagResult[0]).intern();
        String name = enum_.toString();
        Long boxedTime = time;
        list.add(new CotsLogEvent(tag, name, string, boxedTime));
        int next = callCounter + 55;
        stateIndex = next % 128;
        int parity = next % 2;
    }

    /**
     * Like logEnum, but appendEventSimple stores the enum name and the null detail as separate
     * fields instead of joining them into one message.
     */
    public static void logEnumQuiet(CotsEventLogger eventLogger, Enum enum_) {
        int next = stateIndex + 113;
        callCounter = next % 128;
        int shouldFail = next % 2 == 0 ? 1 : 0;
        eventLogger.appendEventSimple(enum_, null);
        if (shouldFail == 1) {
            ((CotsEventLogger) null).superHashCode();
            throw null;
        }
    }

    private void appendEventSimple(Enum enum_, String string) {
        TextUtils.lastIndexOf("", '0', 0);
        CdmaCellLocation.convertQuartSecToDecDegrees(0);
        List<CotsLogEvent> list = this.logEvents;
        Object creator = CotsLogEvent.CREATOR;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // A positive CPU time gives key 55588.
        char key = (char) (55589 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // A positive zoom timeout makes the shift 0; zero makes it -1.
        int shift = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1;
        Object[] tagResult = new Object[1];
        decodeWithKey("", "", "", key, shift, tagResult);
        String tag = ((String) tagResult[0]).intern();
        String name = enum_.toString();
        list.add(new CotsLogEvent(tag, name, string, null, 8, null));
        int next = stateIndex + 1;
        callCounter = next % 128;
        if ((next % 2 == 0 ? 72 : 44) == 72) {
            ((CotsEventLogger) null).superHashCode();
            throw null;
        }
    }

    // Decodes a run of characters from the encoded string table.
    private static void decodeString(int offset, char key, int length, Object[] result) {
        String decoded;
        // StringDecodeState.index is shared static state, so concurrent decodes would move each
        // other's position without this lock.
        synchronized (StringDecodeState.lock) {
            char[] chars = new char[length];
            StringDecodeState.index = 0;
            while (StringDecodeState.index < length) {
                // Output character i is encodedStrings[offset + i] XOR i * seed XOR key, and the
                // cast keeps the low 16 bits of the long; offset + length must stay within the
                // table.
                chars[StringDecodeState.index] = (char) (int) (encodedStrings[StringDecodeState.index + offset] ^ StringDecodeState.index * seed ^ key);
                StringDecodeState.index++;
            }
            decoded = new String(chars);
        }
        result[0] = decoded;
    }

    // Decodes the given characters with a rolling key derived from the state and mix texts.
    private static void decodeWithKey(String stateText, String dataText, String mixText, char key, int shift, Object[] result) {
        // A null text stays null instead of becoming an empty array.
        char[] mixChars = (char[]) (mixText != null ? mixText.toCharArray() : mixText);
        char[] dataChars = (char[]) (dataText != null ? dataText.toCharArray() : dataText);
        char[] stateChars = (char[]) (stateText != null ? stateText.toCharArray() : stateText);
        String decoded;
        synchronized (CipherState.lock) {
            // Once dataText is non-empty, stateText and mixText each need at least four
            // characters, because the loop reads slots 0 to 3 of both.
            char[] state = (char[]) stateChars.clone();
            char[] mix = (char[]) mixChars.clone();
            // The key alters only the first state slot and the shift only the third mix slot.
            state[0] = (char) (key ^ state[0]);
            mix[2] += (char) shift;
            int length = dataChars.length;
            char[] output = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                int mixSlot = (CipherState.index + 2) % 4;
                int slot = (CipherState.index + 3) % 4;
                // Multiply-with-carry step: the remainder modulo 65535 is the new state, the
                // quotient the next carry; the largest sum, 65535 * 32718 + 65535 = 2144239665,
                // still fits in an int.
                CipherState.current = (char) ((state[CipherState.index % 4] * 32718 + mix[mixSlot]) % 65535);
                mix[slot] = (char) ((state[slot] * 32718 + mix[mixSlot]) / 65535);
                state[slot] = CipherState.current;
                int position = CipherState.index;
                char encoded = dataChars[CipherState.index];
                // The three keys combine as a long, and the cast keeps the low 16 bits.
                output[position] = (char) (int) (state[slot] ^ encoded ^ longKey ^ intKey ^ charKey);
                CipherState.index++;
            }
            decoded = new String(output);
        }
        result[0] = decoded;
    }

    // Decodes a ten-byte name from the encoded byte table.
    private static void decodeMethodName(byte offset, Object[] result) {
        // position is incremented before each read, so with offset -1 the bytes used are source[4]
        // through source[12].
        int position = offset + 4;
        byte[] source = encodedBytes;
        byte[] decoded = new byte[10];
        int value = 103;
        int count;
        if ((source == null ? 1 : 0) != 1) {
            count = 0;
        } else {
            int next = callCounter + 111;
            stateIndex = next % 128;
            int parity = next % 2 != 0 ? 0 : 1;
            int base = 3;
            if (parity == 0) {
                value = 124;
            }
            count = 0;
            value = base + value - 7;
        }
        // Each byte after the first is the previous value plus the next table byte minus 7; the
        // loop returns after writing the tenth byte.
        while (true) {
            position++;
            decoded[count] = (byte) value;
            int nextCount = count + 1;
            if (count == 9) {
                // With hibyte 0 each byte becomes the character of its unsigned value, 0 to 255.
                String name = new String(decoded, 0);
                int next = stateIndex + 89;
                callCounter = next % 128;
                int parity = next % 2;
                result[0] = name;
                return;
            }
            byte delta = source[position];
            count = nextCount;
            value = value + delta - 7;
        }
    }

    /**
     * Package-visible and callable again; each call resets the table and keys to the same values.
     */
    static void initKeys() {
        encodedStrings = new char[]{};
        seed = 6056424726950539733L;
        intKey = 0;
        charKey = '\0';
        longKey = -6717929558962494147L;
    }

    /**
     * The cast to T is erased, so the original throwable is thrown unchanged without declaring
     * checked types, and the RuntimeException return type lets callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns Object's identity-based hash code.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
