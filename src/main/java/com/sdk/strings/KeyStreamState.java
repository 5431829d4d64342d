package com.sdk.strings;

/** The shared state of the key-stream string decoder: its lock, position and last key character. */
public final class KeyStreamState {
    /**
     * The fields are static, so every caller shares one cursor and one key character.
     */
    public static final Object monitor = new Object();
    public static int cursor;
    public static char nextChar;

    private KeyStreamState() {
    }
}
