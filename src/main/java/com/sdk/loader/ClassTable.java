package com.sdk.loader;

/**
 * Looks up a class by an encoded triple. The names it stands for are hidden in this code base and
 * are not decoded here, so every lookup fails.
 */
public final class ClassTable {
    private ClassTable() {
    }

    /**
     * Always throws; the checked exception forces every caller to handle the failed lookup.
     */
    public static Object find(int key, char seed, int length) throws ClassNotFoundException {
        throw new ClassNotFoundException("hidden class name (" + key + ", " + (int) seed + ", " + length + ") is not decoded");
    }
}
