package com.stripe.cots.steps

import com.stripe.core.accessibility.AccessibilityResult
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** What the Java steps need from Kotlin: suspend calls, flows, results and the log. */
object StepSupport {
    /**
     * Blocks the calling thread until the suspend call returns, so Java steps can call suspend
     * functions through the continuation argument.
     */
    @JvmStatic
    fun <T> await(block: suspend () -> T): T = runBlocking { block() }

    /** The first value [flow] emits once [action] has run. */
    @JvmStatic
    fun <T> firstAfter(flow: Flow<T>, action: Runnable): T = runBlocking {
        // UNDISPATCHED starts collecting at once, before the action runs. With the default start,
        // the collector would only run after the action had returned, and could miss a value the
        // action emits.
        val first = async(start = CoroutineStart.UNDISPATCHED) { flow.first() }
        action.run()
        // A flow that never emits fails the step after 3 s instead of hanging it.
        withTimeout(3_000) { first.await() }
    }

    @JvmStatic
    fun result(result: AccessibilityResult): String = result.toResult().toString()

    /**
     * The lines the log gains under [tags] while [action] runs and after, waiting up to [waitMillis]
     * for each tag to have one (the main looper runs meanwhile).
     */
    @JvmStatic
    fun logged(waitMillis: Long, action: Runnable, vararg tags: String): List<String> {
        // Counts per tag before the action, so only lines added from now on are returned.
        val before = tags.map { ShadowLog.getLogsForTag(it).size }
        action.run()
        val deadline = System.currentTimeMillis() + waitMillis
        while (tags.indices.any { ShadowLog.getLogsForTag(tags[it]).size <= before[it] } &&
            System.currentTimeMillis() < deadline
        ) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // After each tag has a new line, waits a bit more so lines logged just after it are kept
        // too.
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
        return tags.indices.flatMap { i -> ShadowLog.getLogsForTag(tags[i]).drop(before[i]).map { "${tags[i]}: ${it.msg}" } }
    }
}
