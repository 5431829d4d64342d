package com.s.l;

/** The shared state of the XOR string decoder: its lock, key and position. */
public final class CipherState {
    public static final Object lock = new Object();
    /**
     * Static and shared by every call; read and write these only under lock.
     */
    public static int key;
    public static int index;
    public static char current;

    private CipherState() {
    }
}
