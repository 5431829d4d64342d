/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.s.x;

public final class ProcessingException extends Exception {
    public ProcessingException(String message) {
        super(message);
    }
}
