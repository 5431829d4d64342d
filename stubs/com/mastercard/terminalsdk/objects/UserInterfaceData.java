// A stand-in for the contactless kernel SDK's user interface request data (called members only).
package com.mastercard.terminalsdk.objects;

public final class UserInterfaceData {
    private UserInterfaceData() {
    }

    /** Message identifiers of a user interface request (a few). */
    public enum UIRDMessageID {
        APPROVED, NOT_AUTHORISED, ENTER_PIN, ERROR_PROCESSING, REMOVE_CARD, PRESENT_CARD, CARD_READ_OK,
        TRY_AGAIN, SEE_PHONE
    }
}
