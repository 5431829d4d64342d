/*
 * Extension functions read the text fields that each concrete Input type has under its own name,
 * so callers can show any form input without checking its subtype. Each function picks the field
 * with a when over the runtime type. The when has no else branch, so it must list every Input
 * subtype, and a new subtype needs a branch in all four functions. Optional texts come back as an
 * empty string instead of null.
 */
package com.stripe.jvmcore.forms

import com.stripe.stripeterminal.external.models.EmailInput
import com.stripe.stripeterminal.external.models.Input
import com.stripe.stripeterminal.external.models.NumericInput
import com.stripe.stripeterminal.external.models.PhoneInput
import com.stripe.stripeterminal.external.models.SelectionInput
import com.stripe.stripeterminal.external.models.SignatureInput
import com.stripe.stripeterminal.external.models.TextInput

/**
 * The title has no fallback, so each branch's value is returned as it is.
 */
fun Input.getTitle(): String {
    return when (this) {
        is TextInput -> {
            this.title
        }
        is NumericInput -> {
            this.title
        }
        is SelectionInput -> {
            this.title
        }
        is SignatureInput -> {
            this.title
        }
        is EmailInput -> {
            this.title
        }
        is PhoneInput -> {
            this.title
        }
    }
}

/**
 * A null description from any branch becomes "". For example, a TextInput with no description
 * yields "".
 */
fun Input.getDescription(): String {
    return when (this) {
        is TextInput -> {
            this.description
        }
        is NumericInput -> {
            this.description
        }
        is SelectionInput -> {
            this.description
        }
        is SignatureInput -> {
            this.description
        }
        is EmailInput -> {
            this.description
        }
        is PhoneInput -> {
            this.description
        }
    } ?: ""
}

/**
 * SelectionInput gives null here, so for it the result is always "". The other types give their
 * submitButton, or "" when it is absent.
 */
fun Input.getSubmitButton(): String {
    return when (this) {
        is TextInput -> {
            this.submitButton
        }
        is NumericInput -> {
            this.submitButton
        }
        is SelectionInput -> {
            null
        }
        is SignatureInput -> {
            this.submitButton
        }
        is EmailInput -> {
            this.submitButton
        }
        is PhoneInput -> {
            this.submitButton
        }
    } ?: ""
}

/**
 * This uses the same null-to-empty rule as the description, and every subtype supplies its own
 * skipButton.
 */
fun Input.getSkipButton(): String {
    return when (this) {
        is TextInput -> {
            this.skipButton
        }
        is NumericInput -> {
            this.skipButton
        }
        is SelectionInput -> {
            this.skipButton
        }
        is SignatureInput -> {
            this.skipButton
        }
        is EmailInput -> {
            this.skipButton
        }
        is PhoneInput -> {
            this.skipButton
        }
    } ?: ""
}
