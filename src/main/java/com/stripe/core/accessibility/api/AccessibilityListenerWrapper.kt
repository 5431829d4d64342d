package com.stripe.core.accessibility.api

/**
 * Wrapper interface for accessibility listeners.
 */
interface AccessibilityListenerWrapper {
    /**
     * Called when a speaker session starts.
     */
    fun onSpeakerSessionStarted()

    /**
     * Called when a speaker session stops.
     */
    fun onSpeakerSessionStopped()

    /**
     * Called when a headphone session starts.
     */
    fun onHeadphoneSessionStarted()

    /**
     * Called when a headphone session stops.
     */
    fun onHeadphoneSessionStopped()

    /**
     * Called when an error occurs.
     * @param error The error type.
     * @param errorMessage A human-readable error message.
     */
    fun onError(error: Error, errorMessage: String)
}
