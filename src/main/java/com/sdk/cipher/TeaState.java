package com.sdk.cipher;

/** Shared state of the block string decoder (state only). */
public final class TeaState {
    public static final Object lock = new Object();
    /**
     * One static index shared by every call; touch it only under lock.
     */
    public static int index;

    private TeaState() {
    }
}
