package com.stripe.jvmcore.hardware.status

/**
 * The tones the reader can be asked to play.
 */
enum class AudioAlertType {
    /**
     * Only these three tones can be requested; there is no silent value.
     */
    SUCCESS,
    FAILURE,
    ATTENTION
}
