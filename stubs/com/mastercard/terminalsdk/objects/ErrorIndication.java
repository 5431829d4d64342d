// A stand-in for the contactless kernel SDK's error indication (called members only).
package com.mastercard.terminalsdk.objects;

public final class ErrorIndication {
    private final MessageId messageId;

    public ErrorIndication(MessageId messageId) {
        this.messageId = messageId;
    }

    public MessageId getMessageId() {
        return messageId;
    }

    /** Message identifiers of the EMV contactless user interface (a few). */
    public enum MessageId {
        APPROVED, NOT_AUTHORISED, ENTER_PIN, ERROR_PROCESSING, REMOVE_CARD, PRESENT_CARD, CARD_READ_OK,
        TRY_AGAIN, SEE_PHONE
    }
}
