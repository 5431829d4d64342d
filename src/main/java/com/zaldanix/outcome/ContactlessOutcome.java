package com.zaldanix.outcome;

import com.mastercard.terminalsdk.objects.UserInterfaceData;

/** A kernel outcome's snapshot with the user interface message shown for it. */
public final class ContactlessOutcome {
    private final OutcomeInfo info;
    /**
     * This is the user interface message shown, which is separate from the message id held by
     * OutcomeInfo.
     */
    private final UserInterfaceData.UIRDMessageID messageId;

    public ContactlessOutcome(OutcomeInfo info, UserInterfaceData.UIRDMessageID messageId) {
        this.info = info;
        this.messageId = messageId;
    }

    public OutcomeInfo getInfo() {
        return info;
    }

    public UserInterfaceData.UIRDMessageID getMessageId() {
        return messageId;
    }
}
