package com.stripe.core.logging

/**
 * Decides whether a throwable is too noisy to be logged.
 */
interface NoisyExceptionFilter {

    /**
     * True means the throwable is skipped and never counted.
     */
    fun Throwable.isNoisy(): Boolean
}
