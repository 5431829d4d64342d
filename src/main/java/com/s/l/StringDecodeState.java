package com.s.l;

/** Shared state of the table string decoder (state only). */
public final class StringDecodeState {
    public static final Object lock = new Object();
    /**
     * One static index shared by every call; touch it only under lock.
     */
    public static int index;

    private StringDecodeState() {
    }
}
