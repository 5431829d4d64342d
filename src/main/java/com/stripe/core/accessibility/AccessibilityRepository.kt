/*
 * Declares the operations for driving an external accessibility application: setup, install and
 * connection checks, speaker sessions, language and settings updates, and spoken instructional
 * messages. Each suspending operation reports its outcome as a Boolean, and whether a session is
 * active is exposed as observable state.
 */
package com.stripe.core.accessibility

import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

/**
 * Interface that allows interaction with an accessibility service such as JAWS Talkback.
 */
internal interface AccessibilityRepository : AccessibilityModeCheck {
    /**
     * Being a StateFlow, it always holds a current value that collectors receive first.
     */
    val isTalkbackSessionActive: StateFlow<Boolean>
    fun init()

    /**
     * @return whether the accessibility application is installed and connected.
     */
    suspend fun isAccessibilityApplicationInstalledAndConnected(): Boolean
    suspend fun isAccessibilityApplicationInstalled(): Boolean
    suspend fun applySettings(version: String, file: File): Boolean
    suspend fun startSpeakerSession(): Boolean
    suspend fun stopSpeakerSession(): Boolean
    suspend fun updateLanguage(locale: Locale): Boolean
    suspend fun speakInstructionalMessage(message: String): Boolean
    suspend fun getLastAppliedUberLanguagePackSettingsFileVersion(): String?

    companion object {
        // Package and service class names that identify the accessibility application on the
        // device.
        internal const val JAWS_TALKBACK_PACKAGE = "com.freedomsci.jawskiosk"
        internal const val JAWS_SERVICE_ACTIVITY =
            "com.freedomsci.jawstalkback.accessibility.talkback.JawsTalkBackService"
    }
}
