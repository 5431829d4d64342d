package com.sdk.cipher;

/** Shared state of the shift string decoder (state only). */
public final class ShiftState {
    public static final Object lock = new Object();
    /**
     * One static state shared by every call; use it only while holding lock.
     */
    public static int index;
    public static char current;
    public static int rotation;

    private ShiftState() {
    }
}
