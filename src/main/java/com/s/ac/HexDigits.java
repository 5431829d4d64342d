/*
 * Keeps the ASCII codes of the sixteen uppercase hexadecimal digits in value order, so index 10
 * holds 65, the code for 'A'. The list is built once in the static initializer.
 */
package com.s.ac;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HexDigits {
    public static final HexDigits INSTANCE;
    // ASCII codes of the uppercase hexadecimal digits
    private static final List<Byte> HEX_DIGITS;
    private static int stateCounter;
    private static int stateValue;

    static {
        stateCounter = 1;
        INSTANCE = new HexDigits();
        HEX_DIGITS = CollectionsKt.listOf(
                (byte) 48, (byte) 49, (byte) 50, (byte) 51,
                (byte) 52, (byte) 53, (byte) 54, (byte) 55,
                (byte) 56, (byte) 57, (byte) 65, (byte) 66,
                (byte) 67, (byte) 68, (byte) 69, (byte) 70);
        int next = stateValue + 87;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            ((HexDigits) null).hashCode();
            throw null;
        }
    }

    private HexDigits() {}

    /**
     * Returns the same shared list on every call, so a change made by one caller would be seen by
     * all others.
     */
    public static List<Byte> getHexDigits() {
        stateValue = (stateCounter + 7) % 128;
        List<Byte> digits = HEX_DIGITS;
        stateCounter = (stateValue + 63) % 128;
        return digits;
    }
}
