package com.sdk.strings;

/** Shared state of the delta-table string decoder (state only). */
public final class StringDecoder {
    /**
     * The fields are static, so every caller shares one index, one position and one pair of
     * characters.
     */
    public static final Object lock = new Object();
    public static int index;
    public static char current;
    public static char previous;
    public static int position;

    private StringDecoder() {
    }
}
