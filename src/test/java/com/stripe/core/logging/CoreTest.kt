package com.stripe.core.logging

import android.os.DeadSystemException
import com.stripe.core.accessibility.AccessibilityException
import com.stripe.core.accessibility.AccessibilityResult
import com.stripe.core.accessibility.api.AccessibilityListenerWrapper
import com.stripe.core.device.StripeApp
import com.stripe.core.logging.dagger.CrashHandlingModule_ProvideNoisyExceptionFilterFactory
import com.stripe.core.time.withEndOf
import com.stripe.core.time.withStartOf
import com.stripe.cots.CotsApplication
import com.stripe.jvmcore.hardware.status.AudioAlertType
import com.stripe.proto.model.monitor.HealthStatus
import com.stripe.proto.model.observability.schema.android.Intent as IntentLog
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    /**
     * The component comes from the app Robolectric started, so these checks use the same graph the
     * app itself uses.
     */
    private val core = (RuntimeEnvironment.getApplication() as CotsApplication).coreComponent

    @Test
    fun accessibilityEventsReachEveryRegisteredListenerThroughTheOneRegistry() {
        val heard = mutableListOf<String>()
        fun listener(name: String) = object : AccessibilityListenerWrapper {
            override fun onSpeakerSessionStarted() { heard += "$name started" }
            override fun onSpeakerSessionStopped() { heard += "$name stopped" }
            override fun onHeadphoneSessionStarted() = Unit
            override fun onHeadphoneSessionStopped() = Unit
            override fun onError(error: Error, errorMessage: String) { heard += "$name $errorMessage" }
        }
        val a = listener("a")
        val b = listener("b")
        // The registry and the wrapper must be one object, or events sent through the wrapper
        // would not reach the listeners registered in the registry.
        assertSame(core.accessibilityListenerRegistry(), core.accessibilityListenerWrapper())
        core.accessibilityListenerRegistry().registerListener(a)
        core.accessibilityListenerRegistry().registerListener(b)
        // Registering a listener twice must not make it hear twice: "a started" is expected once.
        core.accessibilityListenerRegistry().registerListener(a)
        core.accessibilityListenerWrapper().onSpeakerSessionStarted()
        // Once it is unregistered, a hears nothing more, so only b gets the error.
        core.accessibilityListenerRegistry().unregisterListener(a)
        core.accessibilityListenerWrapper().onError(Error("e"), "oops")
        assertEquals(listOf("a started", "b started", "b oops"), heard)
        assertFalse(core.accessibilityModeCheck().isAccessibilityModeActive())
        assertTrue(AccessibilityResult.Success.toResult().isSuccess)
        assertEquals(
            AccessibilityException.AccessibilityError(AccessibilityResult.NoData),
            AccessibilityResult.NoData.toResult().exceptionOrNull()
        )
    }

    @Test
    fun uncaughtExceptionsAreCountedAndLoggedUnlessTheSystemIsDead() {
        // The crashing thread gets a new group under the root group, so the test thread's own
        // group is not in that thread's handler chain.
        var root = Thread.currentThread().threadGroup
        while (root.parent != null) root = root.parent
        fun crash(e: RuntimeException) = Thread(ThreadGroup(root, "app"), { throw e }).run { start(); join() }
        // Counts are taken before the crash so that only the lines it adds are checked.
        val health = ShadowLog.getLogsForTag("HealthLogger").size
        val events = ShadowLog.getLogsForTag("EventLogger").size

        // Apps made by earlier tests in this JVM stay in the handler chain, so lines may repeat.
        crash(IllegalStateException("boom", IllegalArgumentException()))
        // The logs are read after a short wait, in case the handlers finish after the thread has
        // ended.
        Thread.sleep(100)
        val counted = ShadowLog.getLogsForTag("HealthLogger").drop(health).map { it.msg }
        assertTrue(counted.isNotEmpty() && counted.all { "attributes={type=java.lang.IllegalStateException" in it })
        // The first new line must come from a fresh counter (count 1) and must name the cause.
        assertTrue(counted[0], "crash=Counter{count=1, outcome=Ok" in counted[0] && "cause=java.lang.IllegalArgumentException" in counted[0])
        assertTrue(ShadowLog.getLogsForTag("EventLogger").drop(events).all { "message=boom" in it.msg })

        val countedBefore = ShadowLog.getLogsForTag("HealthLogger").size
        val loggedBefore = ShadowLog.getLogsForTag("EventLogger").size
        // A DeadSystemException suppressed inside the cause is still found. The crash is not
        // counted, but it is still logged as an event.
        crash(RuntimeException(IllegalStateException().apply { addSuppressed(DeadSystemException()) }))
        Thread.sleep(100)
        assertEquals(countedBefore, ShadowLog.getLogsForTag("HealthLogger").size)
        assertTrue(ShadowLog.getLogsForTag("EventLogger").size > loggedBefore)

        // first and second are each other's cause. isNoisy must stop on this loop and answer
        // false.
        val first = IllegalStateException()
        val second = IllegalStateException(first)
        first.initCause(second)
        with(CrashHandlingModule_ProvideNoisyExceptionFilterFactory.provideNoisyExceptionFilter()) {
            assertFalse(first.isNoisy())
            assertTrue(RuntimeException(DeadSystemException()).isNoisy())
        }
    }

    @Test
    fun timeBoundsAudioTonesAppsAndMessages() {
        // 2024-02-14 is a Wednesday. Its week runs from Sunday the 11th to Saturday the 17th, and
        // February 2024 has 29 days.
        val wednesday = ZonedDateTime.parse("2024-02-14T10:15:30Z")
        assertEquals("2024-02-11T00:00Z", wednesday.withStartOf(ChronoUnit.WEEKS).toString())
        assertEquals("2024-02-17T23:59:59.999999999Z", wednesday.withEndOf(ChronoUnit.WEEKS).toString())
        assertEquals("2024-02-29T23:59:59.999999999Z", wednesday.withEndOf(ChronoUnit.MONTHS).toString())
        assertEquals("2024-01-01T00:00Z", wednesday.withStartOf(ChronoUnit.YEARS).toString())
        // Only week, month and year bounds are expected. Hours throw.
        assertTrue(runCatching { wednesday.withStartOf(ChronoUnit.HOURS) }.exceptionOrNull() is UnsupportedOperationException)

        val audio = core.audioRepository()
        val tone = runBlocking {
            // UNDISPATCHED subscribes before the tone is requested, so the tone arrives even if
            // the flow does not replay it.
            val first = async(start = CoroutineStart.UNDISPATCHED) { audio.audioTone.first() }
            audio.onRequestProduceAudioTone(AudioAlertType.ATTENTION)
            // A lost tone fails the test after 3 s instead of hanging it.
            withTimeout(3_000) { first.await() }
        }
        assertEquals(AudioAlertType.ATTENTION, tone)

        assertEquals(StripeApp.Updater, StripeApp.fromPackageName("com.stripe.updater"))
        // Package names match case-sensitively.
        assertNull(StripeApp.fromPackageName("COM.STRIPE.UPDATER"))

        val logged = android.content.Intent().toLogModel()
        // An empty intent logs as two empty strings, not nulls.
        assertEquals(IntentLog("", ""), logged)
        assertEquals(logged, IntentLog.ADAPTER.decode(IntentLog.ADAPTER.encode(logged)))
        // An unknown status value gives null rather than throwing.
        assertNull(HealthStatus.fromValue(99))
    }
}
