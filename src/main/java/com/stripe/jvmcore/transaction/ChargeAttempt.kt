package com.stripe.jvmcore.transaction

/** The outcome of an attempt to charge a card. */
sealed class ChargeAttempt {
    /** The attempt is over. */
    object CompletedAttempt : ChargeAttempt()

    /** The attempt goes on with another collect. */
    object ExtendedAttempt : ChargeAttempt()
}
