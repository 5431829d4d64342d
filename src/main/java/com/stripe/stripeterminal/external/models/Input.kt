package com.stripe.stripeterminal.external.models

/** One input a customer is asked for on the reader, with its labels. */
sealed class Input {
    abstract val title: String
    abstract val description: String?
    abstract val skipButton: String?
}

class TextInput(override val title: String, override val description: String? = null, val submitButton: String? = null, override val skipButton: String? = null) : Input()
class NumericInput(override val title: String, override val description: String? = null, val submitButton: String? = null, override val skipButton: String? = null) : Input()
class SelectionInput(override val title: String, override val description: String? = null, override val skipButton: String? = null) : Input()
class SignatureInput(override val title: String, override val description: String? = null, val submitButton: String? = null, override val skipButton: String? = null) : Input()
class EmailInput(override val title: String, override val description: String? = null, val submitButton: String? = null, override val skipButton: String? = null) : Input()
class PhoneInput(override val title: String, override val description: String? = null, val submitButton: String? = null, override val skipButton: String? = null) : Input()

/** What the customer gave for one input: its value, or none if they skipped it. */
sealed class CollectInputsResult {
    abstract val skipped: Boolean
    abstract val value: String?
}

data class SignatureResult(override val skipped: Boolean, override val value: String?) : CollectInputsResult()
data class SelectionResult(override val skipped: Boolean, override val value: String?) : CollectInputsResult()
data class EmailResult(override val skipped: Boolean, override val value: String?) : CollectInputsResult()
data class TextResult(override val skipped: Boolean, override val value: String?) : CollectInputsResult()
data class NumericResult(override val skipped: Boolean, override val value: String?) : CollectInputsResult()
data class PhoneResult(override val skipped: Boolean, override val value: String?) : CollectInputsResult()
