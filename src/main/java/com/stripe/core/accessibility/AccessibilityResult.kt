package com.stripe.core.accessibility

import androidx.annotation.Keep
import com.stripe.core.accessibility.AccessibilityException.AccessibilityError

/**
 * Kept so that minification does not strip or rename the entries, whose names may be looked up at
 * runtime.
 */
@Keep
public enum class AccessibilityResult {
    Unknown,
    EmptyMessage,
    InternalError,
    InvalidSettingsFormat,
    JawsKioskNotFound,
    LanguageNotInstalled,
    LanguageNotSupported,
    MethodNotSupported,
    NoData,
    ServiceConnectionDenied,
    ServiceNotConnected,
    ServiceUnableToBind,
    SessionNotReady,
    SettingsFileNotFound,
    SpeakTypeNotSupported,
    Success,
    WriteError;

    /**
     * [Success] will be returned if the accessibility operation was successful, otherwise
     * a failure will be returned with an [AccessibilityException] inside.
     */
    fun toResult(): Result<Unit> =
        if (this == Success) {
            Result.success(Unit)
        } else {
            Result.failure(AccessibilityError(this))
        }
}
