/*
 * Builds one Settings object in the static initializer and hands it out through getInstance or
 * Companion.getSettings; its apiKey is a string decoded from the class's static tables. initTables
 * must run before decode, because decode reads lengthOffset, tableOffset, charBase and the tables
 * that initTables sets.
 */
package com.s.p;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.sdk.strings.StringDecoder;

public final class Settings {
    // Offsets and tables used by the string decoder.
    private static int charBase;
    private static int tableOffset;
    /**
     * Added to decode's first argument to get the string length, so with lengthOffset 4 a first
     * argument of 2 yields six characters; a sum of -1 means the length is read from the table
     * instead.
     */
    private static int lengthOffset;
    private static short[] shortTable;
    private static byte[] byteTable;
    // Opaque control-flow counters.
    private static int seedCounter;
    public static final Companion Companion;
    private static final Settings instance;
    private static int stateCounter;
    /**
     * Only apiKey is filled by the one-argument constructor used for instance; the other four
     * fields stay null.
     */
    private final String apiKey;
    private final String secondText;
    private final String thirdText;
    private final Enum<?> kind;
    private final String text;

    private Settings(String str) {
        this(null, null, null, null, str);
    }

    private Settings(String str, String str2, String str3, Enum<?> kind, String str4) {
        SystemClock.elapsedRealtimeNanos();
        ExpandableListView.getPackedPositionForChild(0, 0);
        Color.rgb(0, 0, 0);
        ViewConfiguration.getEdgeSlop();
        ViewConfiguration.getScrollFriction();
        this.apiKey = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.kind = kind;
        this.text = str4;
    }

    /**
     * Returns the object made in the static initializer, the same one on every call; the counter
     * updates do not change the result.
     */
    public static final Settings getInstance() {
        int i = seedCounter + 55;
        int i2 = stateCounter = i % 128;
        int i3 = i % 2;
        Settings settings = instance;
        int i4 = i2 + 63;
        seedCounter = i4 % 128;
        int i5 = i4 % 2;
        return settings;
    }

    public final String getApiKey() {
        int i = seedCounter + 1;
        int i2 = stateCounter = i % 128;
        int i3 = i % 2;
        String str = this.apiKey;
        int i4 = i2 + 67;
        seedCounter = i4 % 128;
        int i5 = i4 % 2;
        return str;
    }

    // Decodes an obfuscated string from the tables and stores it in objArr[0].
    private static void decode(int i, int i2, int i3, short s, byte b, Object[] objArr) {
        String result;
        // The cursor and previous character live in static fields of StringDecoder, so the whole
        // decode holds its lock to keep concurrent calls from interleaving them.
        synchronized (StringDecoder.lock) {
            StringBuilder sb = new StringBuilder();
            int i4 = lengthOffset;
            int i5 = i + i4;
            int i6;
            if (i5 == -1) {
                i6 = 1;
            } else {
                i6 = 0;
            }
            // When the length comes from the table it sits at tableOffset plus i2, and the data
            // starts one slot later, which is why the index below adds one in this case.
            if (i6 != 0) {
                byte[] bArr = byteTable;
                if (bArr != null) {
                    i5 = (byte) (bArr[tableOffset + i2] + i4);
                } else {
                    i5 = (short) (shortTable[tableOffset + i2] + i4);
                }
            }
            // A length of zero or less skips the loop and yields an empty string.
            if (i5 > 0) {
                // The index starts at the last data entry and moves down, so the i5 minus 1
                // entries are read in reverse table order.
                StringDecoder.index = i2 + i5 - 2 + tableOffset + (i6 != 0 ? 1 : 0);
                StringDecoder.current = (char) (i3 + charBase);
                sb.append(StringDecoder.current);
                StringDecoder.previous = StringDecoder.current;
                StringDecoder.position = 1;
                while (StringDecoder.position < i5) {
                    byte[] bArr2 = byteTable;
                    if (bArr2 != null) {
                        // Each character is the previous one plus the entry offset by s and XORed
                        // with b, so every entry encodes a difference from its predecessor; a
                        // non-null byteTable is used in preference to shortTable.
                        byte b2 = bArr2[StringDecoder.index--];
                        StringDecoder.current = (char) (StringDecoder.previous + ((byte) (b2 + s) ^ b));
                    } else {
                        short s2 = shortTable[StringDecoder.index--];
                        StringDecoder.current = (char) (StringDecoder.previous + ((short) (s2 + s) ^ b));
                    }
                    sb.append(StringDecoder.current);
                    StringDecoder.previous = StringDecoder.current;
                    StringDecoder.position++;
                }
            }
            result = sb.toString();
        }
        // The result goes back through the one-element array that callers pass in and read
        // afterwards.
        objArr[0] = result;
    }

    static void initTables() {
        tableOffset = 16354047;
        lengthOffset = 4;
        charBase = 2073330178;
        byteTable = new byte[]{};
    }

    public static final class Companion {
        private static int companionState;
        private static int companionSeed = 1;

        private Companion() {}

        public static Settings getSettings() {
            int i = companionState;
            // (i & 0x67) + (i | 0x67) equals i + 0x67, so a companionState of 0 gives 103.
            int i2 = (i & 0x67) + (i | 0x67);
            companionSeed = i2 % 128;
            if ((i2 % 2 == 0 ? 53 : 63) == 53) {
                Settings.getInstance();
                ((Companion) null).hashCode();
                throw null;
            }
            // On this path the method returns the same object as Settings.getInstance().
            Settings settings = Settings.getInstance();
            int i3 = companionSeed;
            int i4 = i3 ^ 0x49;
            int i5 = (i3 & 0x49 | i4) << 1;
            int i6 = -i4;
            // This adds i5 and i6 without a plain plus, so i7 is i3 + 0x49; for i3 = 0, i5 is 146,
            // i6 is -73 and i7 is 73.
            int i7 = (i5 ^ i6) + ((i5 & i6) << 1);
            companionState = i7 % 128;
            if ((i7 % 2 == 0 ? 0 : 1) != 0) {
                ((Companion) null).hashCode();
                throw null;
            }
            return settings;
        }

        public /* synthetic */ Companion(byte b) {
            this();
        }
    }

    static {
        stateCounter = 1;
        initTables();
        Companion = new Companion((byte) 0);
        int i = (android.os.Process.myPid() >> 22) + 3;
        int i2 = -16354043 + (byte) KeyEvent.getModifierMetaStateMask();
        int i3 = -2073330111 - TextUtils.indexOf("", '0');
        short s = (short) (View.combineMeasuredStates(0, 0) - 96);
        byte b = (byte) (TextUtils.indexOf("", "", 0) + 102);
        Object[] objArr = new Object[1];
        decode(i, i2, i3, s, b, objArr);
        // Only the decoded, interned string reaches the instance, as its apiKey.
        instance = new Settings(((String) objArr[0]).intern());
        int i4 = seedCounter + 39;
        stateCounter = i4 % 128;
        int i5 = i4 % 2;
    }
}
