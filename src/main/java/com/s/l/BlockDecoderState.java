package com.s.l;

/** Shared state of the block string decoder (state only). */
public final class BlockDecoderState {
    public static final Object LOCK = new Object();
    /**
     * One static index shared by every call; touch it only while holding LOCK.
     */
    public static int index;

    private BlockDecoderState() {
    }
}
