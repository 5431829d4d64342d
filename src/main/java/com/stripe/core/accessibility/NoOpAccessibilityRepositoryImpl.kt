/*
 * Implements the repository with fixed answers for cases where no accessibility application is
 * used. Every check and operation returns false, the version lookup returns null, and init does
 * nothing. Callers can therefore take the same paths as with a real service, and each attempt
 * simply reports failure.
 */
package com.stripe.core.accessibility

import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * No-op implementation of [AccessibilityRepository].
 */
internal class NoOpAccessibilityRepositoryImpl : AccessibilityRepository {
    /**
     * The flow is fixed at false, and asStateFlow exposes it read-only, so no session ever appears
     * active.
     */
    override val isTalkbackSessionActive = MutableStateFlow(false).asStateFlow()

    override suspend fun isAccessibilityApplicationInstalledAndConnected() = false

    override suspend fun isAccessibilityApplicationInstalled() = false

    override fun isAccessibilityModeActive() = false

    override fun init() = Unit

    override suspend fun applySettings(version: String, file: File) = false

    override suspend fun startSpeakerSession() = false

    override suspend fun stopSpeakerSession() = false

    override suspend fun updateLanguage(locale: Locale) = false

    override suspend fun speakInstructionalMessage(message: String) = false

    override suspend fun getLastAppliedUberLanguagePackSettingsFileVersion(): String? = null
}
