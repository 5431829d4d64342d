/*
 * Selects among EMV payment applications offered by a card, where each candidate is a list of TLV
 * elements. filterMatching keeps the candidates whose application identifier begins with the bytes
 * of an identifier in an ApplicationConfig. sortByPriority orders the candidates by priority
 * nibble, and createCandidate turns one candidate into a SupportedCandidate or an
 * UnsupportedCandidate. findFirstMatching is the tag lookup these paths share. Class names, method
 * names and messages used through reflection are built at run time by decodeString and
 * decryptString, which read key fields that the static initializer sets once.
 */
package com.s.ac;

import android.graphics.Color;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.a.ClassDecoder;
import com.s.ae.ApplicationConfig;
import com.s.l.BlockDecoderState;
import com.s.l.ShiftDecoderState;
import com.stripe.jvmcore.hardware.emv.ApplicationId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

/**
 * Singleton with a private constructor. Every method is static, so INSTANCE carries no state of
 * its own.
 */
public final class ApplicationSelector {
    public static final ApplicationSelector INSTANCE;
    /**
     * Subtracted from each char in decodeString after the call's offset is added, so an offset of
     * 226 gives a net shift of 102 per char.
     */
    private static int shiftOffset;
    /**
     * The four 16-bit keys used by decryptString: A and B mix into the first char of each pair,
     * and C and D into the second.
     */
    private static char cipherKeyA;
    private static char cipherKeyB;
    private static char cipherKeyC;
    private static char cipherKeyD;
    // Mixing counters updated along every call path
    private static int stateA;
    private static int stateB;

    static {
        stateA = 0;
        stateB = 1;
        // Runs before any static method can be called, so both decoders always see the keys and
        // shift already set.
        initCipherKeys();
        INSTANCE = new ApplicationSelector();
        int next = stateA + 53;
        stateB = next % 128;
        if (next % 2 == 0) {
            int i = 83 / 0;
        }
    }

    private ApplicationSelector() {
    }

    // Orders the candidates by the low nibble of their application priority indicator
    public static List<List<Tlv>> sortByPriority(List<? extends List<Tlv>> candidates) {
        ViewConfiguration.getScrollBarSize();
        // sortedWith returns a new list and leaves the input untouched. The sort is stable, so
        // candidates with equal nibbles keep their order. For example, nibbles 2, absent and 1
        // come out as 1, 2, absent, because an absent indicator counts as 15.
        List<List<Tlv>> sorted = CollectionsKt.sortedWith(candidates, new Comparator<List<Tlv>>() {
            private static int stateA;
            private static int stateB = 1;

            @Override
            public final int compare(List<Tlv> first, List<Tlv> second) {
                stateB = (stateA + 73) % 128;
                // The nibbles are boxed because compareValues takes Comparable arguments.
                Integer firstPriority = Integer.valueOf(
                        getNibble(findFirstMatching(first, EmvTag.APPLICATION_PRIORITY_INDICATOR)));
                int result = ComparisonsKt.compareValues(firstPriority,
                        Integer.valueOf(getNibble(findFirstMatching(second, EmvTag.APPLICATION_PRIORITY_INDICATOR))));
                stateA = (stateB + 103) % 128;
                return result;
            }
        });
        int next = stateB + 79;
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return sorted;
    }

    // Priority nibble of an application priority indicator, 15 when absent or zero
    public static int getNibble(Tlv priorityIndicator) {
        // The tag is checked again so that a non-priority element passed in is treated as absent.
        // A matching value must hold at least one byte, since only its first byte is read.
        if (priorityIndicator != null && Arrays.equals(priorityIndicator.getTag(), EmvTag.APPLICATION_PRIORITY_INDICATOR.getTag())) {
            stateA = (stateB + 95) % 128;
            // Only the low four bits count, so 0x81 gives 1. A byte of 0x80 gives 0, which means
            // no priority and falls through to 15, sorting last with absent indicators.
            byte priority = (byte) (priorityIndicator.getValue()[0] & 15);
            if (priority != 0) {
                int next = stateA + 101;
                stateB = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return priority;
            }
        }
        int next = stateA + 27;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return 15;
    }

    /**
     * Builds a new list in input order from the candidates that containsMatch accepts. An empty
     * input or an empty set of configured identifiers gives an empty list.
     */
    public static List<List<Tlv>> filterMatching(List<? extends List<Tlv>> candidates, ApplicationConfig config) {
        View.MeasureSpec.makeMeasureSpec(0, 0);
        ViewConfiguration.getScrollBarFadeDuration();
        android.os.Process.myTid();
        ViewConfiguration.getKeyRepeatDelay();
        List<List<Tlv>> destination = new ArrayList<>();
        for (List<Tlv> candidate : candidates) {
            if (containsMatch(candidate, config)) {
                destination.add(candidate);
                stateB = (stateA + 69) % 128;
            }
        }
        int next = stateA + 71;
        stateB = next % 128;
        if (next % 2 == 0) {
            int i = 78 / 0;
        }
        return destination;
    }

    /**
     * Looks up the application identifier element and has three outcomes. If it is present and its
     * bytes, converted to a string, map to a known SupportedApplication, the result is a
     * SupportedCandidate holding the element and data. If it is present but unknown, the result is
     * an UnsupportedCandidate with a reflected reason and the converted string. If it is missing,
     * the result is an UnsupportedCandidate with another reason and a decrypted message. Every
     * throwable is rethrown unchecked.
     */
    public static Candidate createCandidate(List<Tlv> candidate, byte[] data) {
        try {
            Class byteArrayClass = byte[].class;
            TextUtils.indexOf("", "");
            AudioTrack.getMaxVolume();
            Tlv applicationIdTlv = findFirstMatching(candidate, EmvTag.APPLICATION_IDENTIFIER);
            if (applicationIdTlv != null) {
                byte[] idBytes = applicationIdTlv.getValue();
                String applicationId;
                try {
                    Object[] args = {idBytes};
                    // Parameters for decodeString, which yields the name of the class whose static
                    // byte[] method converts the identifier bytes to a string.
                    int offset = 226 - TextUtils.indexOf("", "", 0);
                    int length = TextUtils.getTrimmedLength("") + 46;
                    int rotation = 45 - KeyEvent.normalizeMetaState(0);
                    Object[] className = new Object[1];
                    decodeString(offset, "",
                            false, length, rotation, className);
                    Class<?> encoder = Class.forName(((String) className[0]).intern());
                    int nameLength = TextUtils.indexOf("", '0', 0, 0) + 21;
                    Object[] methodName = new Object[1];
                    decryptString("",
                            nameLength, methodName);
                    // The method is looked up with a single byte[] parameter and invoked with a
                    // null target, so it must be static.
                    applicationId = (String) encoder.getMethod(((String) methodName[0]).intern(), byteArrayClass)
                            .invoke(null, args);
                } catch (Throwable e) {
                    // Reflection wraps an exception thrown by the invoked method, so the cause is
                    // rethrown to surface the original exception. The wrapper is rethrown only
                    // when it has no cause.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                SupportedApplication.Companion companion = SupportedApplication.Companion;
                ViewConfiguration.getEdgeSlop();
                // fromAid gives null for an identifier it does not recognize, which selects the
                // unsupported branch below.
                SupportedApplication application = companion.fromAid(applicationId);
                if (application != null) {
                    return new SupportedCandidate(application, applicationIdTlv, data);
                }
                int classKey = ExpandableListView.getPackedPositionChild(0L) + 24;
                char classSeed = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 46375);
                float complexToFloat = TypedValue.complexToFloat(0);
                // ClassDecoder.decode yields a Class, and one of its public static fields is read
                // and cast to Enum to serve as the rejection reason.
                Enum reason = (Enum) ((Class) ClassDecoder.decode(classKey, classSeed,
                        7523 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1))).getField("").get(null);
                // The same reflective conversion runs again on the identifier bytes, giving the
                // text carried by the unsupported candidate.
                byte[] rawId = applicationIdTlv.getValue();
                String fallbackId;
                try {
                    Object[] args = {rawId};
                    int offset = 226 - (android.os.Process.myTid() >> 22);
                    int length = View.MeasureSpec.makeMeasureSpec(0, 0) + 46;
                    float maxVolume = AudioTrack.getMaxVolume();
                    int rotation = 46 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                    Object[] className = new Object[1];
                    decodeString(offset,
                            "",
                            false, length, rotation, className);
                    Class<?> encoder = Class.forName(((String) className[0]).intern());
                    int nameLength = 20 - TextUtils.indexOf("", "", 0, 0);
                    Object[] methodName = new Object[1];
                    decryptString("",
                            nameLength, methodName);
                    fallbackId = (String) encoder.getMethod(((String) methodName[0]).intern(), byteArrayClass)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                View.combineMeasuredStates(0, 0);
                CdmaCellLocation.convertQuartSecToDecDegrees(0);
                View.MeasureSpec.getSize(0);
                return new UnsupportedCandidate(reason, fallbackId, data);
            }
            // No identifier element was found: the reason comes from another decoded class, and
            // the text comes from decryptString instead of the card data.
            Enum reason = (Enum) ((Class) ClassDecoder.decode(TextUtils.lastIndexOf("", '0', 0) + 24,
                    (char) (46374 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                    android.os.Process.getGidForName("") + 7524)).getField("").get(null);
            int messageLength = 28 - TextUtils.indexOf("", '0', 0, 0);
            Object[] message = new Object[1];
            decryptString("",
                    messageLength, message);
            String text = ((String) message[0]).intern();
            return new UnsupportedCandidate(reason, text, data);
        } catch (Throwable t) {
            // sneakyThrow throws by itself; the throw keyword only satisfies Java's flow rules so
            // that the method needs no return after it.
            throw sneakyThrow(t);
        }
    }

    /**
     * Linear scan comparing tag bytes by content. When a tag appears more than once, the first
     * element wins, and an empty list or no match returns null.
     */
    public static Tlv findFirstMatching(List<Tlv> elements, EmvTag tag) {
        stateB = (stateA + 53) % 128;
        ExpandableListView.getPackedPositionForChild(0, 0);
        AudioTrack.getMaxVolume();
        for (Tlv element : elements) {
            if (Arrays.equals(element.getTag(), tag.getTag())) {
                stateB = (stateA + 119) % 128;
                return element;
            }
        }
        stateB = (stateA + 81) % 128;
        return null;
    }

    // True when the candidate's application identifier starts with one of the configured ids
    private static boolean containsMatch(List<Tlv> list, ApplicationConfig config) {
        try {
            int next = stateB + 59;
            stateA = next % 128;
            if (next % 2 != 0) {
                findFirstMatching(list, EmvTag.APPLICATION_IDENTIFIER);
                throw null;
            }
            Tlv applicationIdTlv = findFirstMatching(list, EmvTag.APPLICATION_IDENTIFIER);
            if (applicationIdTlv != null) {
                Iterable<ApplicationId> applicationIds = config.getApplicationIds();
                // Shortcut for an empty Collection. Other empty Iterables reach the loop and also
                // end with false.
                if (applicationIds instanceof Collection && ((Collection<?>) applicationIds).isEmpty()) {
                    return false;
                }
                Iterator<ApplicationId> iterator = applicationIds.iterator();
                stateB = (stateA + 39) % 128;
                while (iterator.hasNext()) {
                    stateA = (stateB + 93) % 128;
                    String id = iterator.next().getId();
                    byte[] idBytes;
                    try {
                        // The conversion runs for every configured identifier on every candidate,
                        // and no result is cached between calls.
                        Object[] args = {id};
                        int offset = 226 - KeyEvent.keyCodeFromString("");
                        int length = AndroidCharacter.getMirror('0') - 2;
                        int rotation = Color.green(0) + 45;
                        Object[] className = new Object[1];
                        decodeString(offset,
                                "",
                                false, length, rotation, className);
                        Class<?> decoder = Class.forName(((String) className[0]).intern());
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        int methodOffset = 227 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                        int methodLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 20;
                        int methodRotation = 5 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                        Object[] methodName = new Object[1];
                        decodeString(methodOffset,
                                "",
                                false, methodLength, methodRotation, methodName);
                        idBytes = (byte[]) decoder.getMethod(((String) methodName[0]).intern(), String.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // copyOf truncates a longer card value to the configured length, but it pads a
                    // shorter one with zero bytes. A 3-byte card value therefore matches a 4-byte
                    // configured identifier only when that identifier's last byte is 0.
                    if (Arrays.equals(Arrays.copyOf(applicationIdTlv.getValue(), idBytes.length), idBytes)) {
                        return true;
                    }
                }
                stateB = (stateA + 35) % 128;
            }
            return false;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decrypts pairs of chars with a 16-round TEA-like block cipher
    private static void decryptString(String text, int len, Object[] argsValueA) {
        // Works on chars two at a time, so the input length must be even. Each pair goes through
        // 16 rounds in which the second char is undone using the first, then the first using the
        // new second. The compound assignments wrap each result to 16 bits. Of the decoded chars,
        // only the first len are kept. BlockDecoderState.index is a shared static field, so the
        // lock keeps concurrent calls from corrupting each other's position.
        char[] inputDash = text != null ? text.toCharArray() : (char[]) (Object) text;
        char[] arrDash;
        String result;
        synchronized (BlockDecoderState.LOCK) {
            arrDash = new char[inputDash.length];
            BlockDecoderState.index = 0;
            char[] block = new char[2];
            while (BlockDecoderState.index < inputDash.length) {
                block[0] = inputDash[BlockDecoderState.index];
                block[1] = inputDash[BlockDecoderState.index + 1];
                int sum = 58224;
                for (int i = 0; i < 16; ++i) {
                    char v1 = block[1];
                    char v0 = block[0];
                    v1 -= v0 + sum ^ (v0 << 4) + cipherKeyC ^ (v0 >>> 5) + cipherKeyD;
                    block[1] = v1;
                    v0 -= v1 + sum ^ (v1 << 4) + cipherKeyB ^ (v1 >>> 5) + cipherKeyA;
                    block[0] = v0;
                    sum -= 40503;
                }
                arrDash[BlockDecoderState.index] = block[0];
                arrDash[BlockDecoderState.index + 1] = block[1];
                BlockDecoderState.index += 2;
            }
            result = new String(arrDash, 0, len);
        }
        argsValueA[0] = result;
    }

    // Shifts each char, rotates the result left and optionally reverses it
    private static void decodeString(
            int offset,
            String text,
            boolean reverse,
            int length,
            int rotation,
            Object[] out
    ) {
        // The text must hold at least length chars. Each char is shifted by offset minus
        // shiftOffset, with the char cast wrapping to 16 bits. The array is then rotated left by
        // rotation, which must not exceed length, and finally reversed when asked. For example,
        // "abcde" rotated by 2 becomes "cdeab". The lock guards the static index, current and
        // rotation fields of ShiftDecoderState.
        char[] inputDash = (char[]) (Object) text;
        if (text != null) {
            inputDash = text.toCharArray();
        }
        String result;
        synchronized (ShiftDecoderState.LOCK) {
            char[] arr = new char[length];
            ShiftDecoderState.index = 0;
            while (ShiftDecoderState.index < length) {
                ShiftDecoderState.current = inputDash[ShiftDecoderState.index];
                arr[ShiftDecoderState.index] = (char) (ShiftDecoderState.current + offset);
                arr[ShiftDecoderState.index] = (char) (arr[ShiftDecoderState.index] - shiftOffset);
                ShiftDecoderState.index++;
            }
            if (rotation > 0) {
                ShiftDecoderState.rotation = rotation;
                char[] temp = new char[length];
                System.arraycopy(arr, 0, temp, 0, length);
                System.arraycopy(temp, 0, arr, length - ShiftDecoderState.rotation, ShiftDecoderState.rotation);
                System.arraycopy(temp, ShiftDecoderState.rotation, arr, 0, length - ShiftDecoderState.rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                ShiftDecoderState.index = 0;
                while (ShiftDecoderState.index < length) {
                    reversed[ShiftDecoderState.index] = arr[length - ShiftDecoderState.index - 1];
                    ShiftDecoderState.index++;
                }
                arr = reversed;
            }
            result = new String(arr);
        }
        out[0] = result;
    }

    /**
     * Fills the fields read by both decoders, so it must run before either one is used.
     */
    static void initCipherKeys() {
        cipherKeyB = '\uc27e';
        cipherKeyD = '\uc131';
        cipherKeyA = '\u3bc7';
        cipherKeyC = '\u356a';
        shiftOffset = 124;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
