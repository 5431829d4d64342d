package com.stripe.stripeterminal.external.models

/** One input a customer is asked for on the reader, with its labels. */
sealed class Input

/**
 * Only the title is required; every other label is null when not given.
 */
class TextInput(val title: String, val description: String? = null, val submitButton: String? = null, val skipButton: String? = null) : Input()
class NumericInput(val title: String, val description: String? = null, val submitButton: String? = null, val skipButton: String? = null) : Input()
/**
 * Unlike the other inputs, a selection has no submit button label.
 */
class SelectionInput(val title: String, val description: String? = null, val skipButton: String? = null) : Input()
class SignatureInput(val title: String, val description: String? = null, val submitButton: String? = null, val skipButton: String? = null) : Input()
class EmailInput(val title: String, val description: String? = null, val submitButton: String? = null, val skipButton: String? = null) : Input()
class PhoneInput(val title: String, val description: String? = null, val submitButton: String? = null, val skipButton: String? = null) : Input()

/** What the customer gave for one input: its value, or none if they skipped it. */
sealed class CollectInputsResult

/**
 * skipped and value are separate fields, and nothing here requires value to be null when skipped
 * is true.
 */
data class SignatureResult(val skipped: Boolean, val value: String?) : CollectInputsResult()
data class SelectionResult(val skipped: Boolean, val value: String?) : CollectInputsResult()
data class EmailResult(val skipped: Boolean, val value: String?) : CollectInputsResult()
data class TextResult(val skipped: Boolean, val value: String?) : CollectInputsResult()
data class NumericResult(val skipped: Boolean, val value: String?) : CollectInputsResult()
data class PhoneResult(val skipped: Boolean, val value: String?) : CollectInputsResult()
