package com.stripe.core.logging.dagger

import com.stripe.core.accessibility.AccessibilityListenerRegistry
import com.stripe.core.accessibility.AccessibilityModeCheck
import com.stripe.core.accessibility.api.AccessibilityListenerWrapper
import com.stripe.core.accessibility.dagger.AccessibilityListenerModule
import com.stripe.core.accessibility.dagger.AccessibilityModeCheckModule
import com.stripe.core.time.DefaultClock
import com.stripe.core.transaction.AudioRepository
import com.stripe.jvmcore.dagger.AppScope
import com.stripe.jvmcore.time.Clock
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app's core graph: crash handlers, accessibility, audio tones and the clock.
 */
@Singleton
@Component(
    modules = [
        CrashHandlingModule::class,
        AccessibilityModeCheckModule::class,
        AccessibilityListenerModule::class,
        CoreComponent.CoreModule::class
    ]
)
interface CoreComponent {
    /**
     * Both handlers have the same type and are told apart only by their qualifiers.
     */
    @EventLogging
    fun eventLoggingUncaughtExceptionHandler(): Thread.UncaughtExceptionHandler

    @HealthMetricLogging
    fun healthMetricLoggingUncaughtExceptionHandler(): Thread.UncaughtExceptionHandler

    fun accessibilityModeCheck(): AccessibilityModeCheck

    fun accessibilityListenerRegistry(): AccessibilityListenerRegistry

    /** The registry as the listener that passes each event to all registered ones. */
    fun accessibilityListenerWrapper(): AccessibilityListenerWrapper

    fun audioRepository(): AudioRepository

    fun clock(): Clock

    @Module
    object CoreModule {
        /**
         * Unscoped, so each call makes a new DefaultClock.
         */
        @Provides
        fun provideClock(): Clock = DefaultClock()

        /**
         * SupervisorJob means a failing child cancels neither the scope nor its siblings. As a
         * singleton, one scope is shared by all users.
         */
        @Provides
        @Singleton
        @AppScope
        fun provideAppScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }
}
