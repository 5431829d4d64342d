package com.stripe.jvmcore.restclient

/** REST calls to the payments API. */
object RestClient {
    /** Where the API is reached, e.g. `http://host:port/`. */
    fun interface BaseUrlProvider {
        fun getBaseUrl(): String
    }
}

/** The outcome of a REST call that got an answer: the parsed body, or the parsed error body. */
sealed class RestResponse<out S, out E> {
    data class Success<S>(val response: S) : RestResponse<S, Nothing>()
    /**
     * Holds the HTTP status, e.g. 402, together with the parsed error body.
     */
    data class Error<E>(val httpCode: Int, val error: E) : RestResponse<Nothing, E>()
}
