package com.s.p;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.sdk.strings.KeyStreamState;

public final class IntValue {
    // Key parts mixed into every decoded character.
    private static char keyChar = 0;
    private static int keyInt = -2127098503;
    private static long keyLong = 0;
    // Opaque control-flow counters.
    private static int controlState = 0;
    private static int controlSeed = 1;
    private final int value;

    public IntValue(int i) {
        this.value = i;
    }

    public final int getValue() {
        int i = controlSeed;
        int i2 = i + 19;
        controlState = i2 % 128;
        int i3 = i2 % 2;
        int i4 = this.value;
        int i5 = i + 25;
        controlState = i5 % 128;
        if ((i5 % 2 != 0 ? 81 : 59) != 81) {
            return i4;
        }
        int i6 = 0 / 0;
        return i4;
    }

    // Decodes an obfuscated string with a key stream and stores it in objArr[0].
    private static void decode(String str, String str2, String str3, char c, int i, Object[] objArr) {
        char[] keyChars = str3 != null ? str3.toCharArray() : null;
        char[] dataChars = str2 != null ? str2.toCharArray() : null;
        char[] stateChars = str != null ? str.toCharArray() : null;
        String result;
        synchronized (KeyStreamState.monitor) {
            char[] state = stateChars.clone();
            char[] key = keyChars.clone();
            state[0] = (char) (c ^ state[0]);
            key[2] += (char) i;
            int length = dataChars.length;
            char[] out = new char[length];
            KeyStreamState.cursor = 0;
            while (KeyStreamState.cursor < length) {
                int i2 = (KeyStreamState.cursor + 2) % 4;
                int i3 = (KeyStreamState.cursor + 3) % 4;
                KeyStreamState.nextChar = (char) ((state[KeyStreamState.cursor % 4] * 32718 + key[i2]) % 65535);
                key[i3] = (char) ((state[i3] * 32718 + key[i2]) / 65535);
                state[i3] = KeyStreamState.nextChar;
                int i4 = KeyStreamState.cursor;
                char c2 = dataChars[KeyStreamState.cursor];
                out[i4] = (char) (int) (state[i3] ^ c2 ^ keyLong ^ keyInt ^ keyChar);
                KeyStreamState.cursor++;
            }
            result = new String(out);
        }
        objArr[0] = result;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntValue)) {
            int i = controlSeed + 1;
            controlState = i % 128;
            int i2 = i % 2;
            return false;
        }
        IntValue intValue = (IntValue) obj;
        if ((this.value != intValue.value ? 11 : 95) != 95) {
            int i = controlState + 35;
            controlSeed = i % 128;
            return (i % 2 == 0 ? 1 : 14) == 1;
        }
        int i = controlSeed + 33;
        controlState = i % 128;
        if (i % 2 != 0) {
            int i2 = 2 / 0;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int i = controlState + 7;
        controlSeed = i % 128;
        int i2 = i % 2;
        int hashCode = Integer.hashCode(this.value);
        int i3 = controlState + 119;
        controlSeed = i3 % 128;
        int i4 = i3 % 2;
        return hashCode;
    }

    @Override // java.lang.Object
    public final String toString() {
        int i = this.value;
        StringBuilder sb = new StringBuilder(44);
        char c = (char) ((android.os.Process.myTid() >> 22) + 21651);
        int offsetBefore = TextUtils.getOffsetBefore("", 0);
        Object[] objArr = new Object[1];
        decode("", "", "\u0000\u0000\u0000\u0000", c, offsetBefore, objArr);
        StringBuilder sb2 = sb.append(((String) objArr[0]).intern()).append(i);
        char c2 = (char) (KeyEvent.getDeadChar(0, 0) + 41127);
        int i2 = 1388948840 - (ViewConfiguration.getLongPressTimeout() >> 16);
        Object[] objArr2 = new Object[1];
        decode("", "", "\u0000\u0000\u0000\u0000", c2, i2, objArr2);
        String str = sb2.append(((String) objArr2[0]).intern()).toString();
        int i3 = controlState + 113;
        controlSeed = i3 % 128;
        int i4 = i3 % 2;
        return str;
    }
}
