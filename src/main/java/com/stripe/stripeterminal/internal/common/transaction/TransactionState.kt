package com.stripe.stripeterminal.internal.common.transaction

/** The states of a reader's transaction flow; each has one handler. */
enum class TransactionState {
    /**
     * The machine starts in EMPTY. A state with no handler gets no callbacks when it is entered.
     */
    EMPTY,
    DISCOVER,
    CONNECT,
    READER_INFO,
    START_SESSION,
    DISCONNECT,
    CHECK_FOR_UPDATE,
    INSTALL_UPDATES,
    COLLECT,
    TIPPING_SELECTION,
    PAYMENT_PROCESSING,
    APPLICATION_SELECTION,
    ACCOUNT_SELECTION,
    LANGUAGE_SELECTION,
    PAYMENT_COMPLETE,
    COLLECT_PAYMENT_PRESENT,
    CHARGE_ATTEMPT_SUMMARY,
    REMOVE,
    CANCELLED
}
