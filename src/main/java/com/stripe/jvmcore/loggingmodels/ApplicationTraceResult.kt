package com.stripe.jvmcore.loggingmodels

/** How a traced operation ended: success, or failure with its error. */
class ApplicationTraceResult<E> private constructor(val isSuccess: Boolean, val error: Any?) {
    /**
     * A failure reads e.g. "failure(timeout)". The error is not checked against E.
     */
    override fun toString(): String = if (isSuccess) "success" else "failure($error)"

    companion object {
        @JvmStatic
        fun <E> success(): ApplicationTraceResult<E> = ApplicationTraceResult(true, null)

        @JvmStatic
        fun <E> failure(error: Any?): ApplicationTraceResult<E> = ApplicationTraceResult(false, error)
    }
}
