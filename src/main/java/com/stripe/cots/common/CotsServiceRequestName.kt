package com.stripe.cots.common

/** The methods of the reader service, as clients name them in their requests. */
enum class CotsServiceRequestName {
    DISCOVER,
    ACTIVATE,
    COLLECT_PAYMENT,
    DISCONNECT,
    CANCEL_COLLECT_PAYMENT,
    SET_FAKED_CONTACTLESS_OUTCOME,
}
