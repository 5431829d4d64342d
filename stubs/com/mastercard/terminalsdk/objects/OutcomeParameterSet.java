// A stand-in for the contactless kernel SDK's outcome parameter set (called members only).
package com.mastercard.terminalsdk.objects;

public final class OutcomeParameterSet {
    private final Status status;

    public OutcomeParameterSet(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    /** Outcome statuses of the EMV contactless kernels. */
    public enum Status {
        APPROVED, DECLINED, ONLINE_REQUEST, END_APPLICATION, SELECT_NEXT, TRY_ANOTHER_INTERFACE, TRY_AGAIN
    }
}
