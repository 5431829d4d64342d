package com.s.l;

/** Shared state of the key-stream string decoders (state only). */
public final class CipherState {
    public static final Object lock = new Object();
    public static int index;
    public static char current;
    public static int key;

    private CipherState() {
    }
}
