package com.s.l;

/** Shared state of the shift string decoder (state only). */
public final class ShiftDecoderState {
    public static final Object LOCK = new Object();
    /**
     * One static state shared by every call; use it only while holding LOCK.
     */
    public static int index;
    public static char current;
    public static int rotation;

    private ShiftDecoderState() {
    }
}
