package com.stripe.jvmcore.hardware.emv

/** A choice the kernel waits for before the transaction goes on. */
sealed class Confirmation {
    object ApplicationSelection : Confirmation()
    object AccountSelection : Confirmation()
    object LanguageSelection : Confirmation()
    object Pin : Confirmation()
}
