package com.stripe.stripeterminal.external.models

/** An SDK failure with its kind. */
class TerminalException(
    val errorCode: TerminalErrorCode,
    val errorMessage: String,
    cause: Throwable? = null
) : Exception(errorMessage, cause) {
    enum class TerminalErrorCode {
        CANCELED,
        STRIPE_API_CONNECTION_ERROR,
        STRIPE_API_ERROR,
        READER_COMMUNICATION_ERROR,
        UNEXPECTED_SDK_ERROR,
        COLLECT_INPUTS_APPLICATION_ERROR
    }

    /**
     * Prints only the code and message; the cause is left out.
     */
    override fun toString(): String = "TerminalException($errorCode: $errorMessage)"
}

/** Whether the payments API can be reached. */
enum class NetworkStatus { ONLINE, OFFLINE }
