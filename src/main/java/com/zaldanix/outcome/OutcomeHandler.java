package com.zaldanix.outcome;

/** Handles one contactless outcome with the service chain's device and billing objects. */
public final class OutcomeHandler {
    private final ContactlessOutcome outcome;
    private final Object billing;

    public OutcomeHandler(ContactlessOutcome outcome, Object device, Object billing) {
        this.outcome = outcome;
        this.billing = billing;
    }

    public ContactlessOutcome getOutcome() {
        return outcome;
    }

    @Override
    public String toString() {
        // The outcome and its info must not be null, or toString throws a NullPointerException.
        OutcomeInfo info = outcome.getInfo();
        // ui is the message shown on screen, while message is the id held by OutcomeInfo.
        return "OutcomeHandler(ui=" + outcome.getMessageId() + ", message=" + info.getMessageId()
                + ", status=" + info.getStatus() + ", records=" + info.getDataRecords()
                + ", additional=" + info.getAdditionalInfo() + ", " + billing + ")";
    }
}
