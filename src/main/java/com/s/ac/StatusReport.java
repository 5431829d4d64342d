package com.s.ac;

/** The result of a step of the app's work: success or not, with its details. */
public final class StatusReport {
    private final boolean success;
    private final String details;

    /**
     * A null details prints as "null" in toString.
     */
    public StatusReport(boolean success, String details) {
        this.success = success;
        this.details = details;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        // For example, a failed report with details "timeout" prints "failure: timeout".
        return (success ? "success: " : "failure: ") + details;
    }
}
