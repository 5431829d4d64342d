package com.stripe.jvmcore.loggingmodels

/** How an operation counted by a health metric ended. */
sealed class Outcome(val value: String) {
    object Ok : Outcome("ok")
    object GenericError : Outcome("generic_error")
}
