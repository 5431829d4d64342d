package com.stripe.jvmcore.logging.terminal.dagger

import com.google.gson.Gson
import com.stripe.jvmcore.logging.terminal.log.DefaultLogInitializer
import com.stripe.jvmcore.logging.terminal.log.LogFlusher
import com.stripe.jvmcore.logging.terminal.log.LogUploader
import com.stripe.jvmcore.logging.terminal.log.TraceManager
import com.stripe.jvmcore.loggingmodels.MetricLogger
import com.stripe.jvmcore.loggingmodels.TraceLogger
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.jvmcore.time.Clock
import dagger.Module
import dagger.Provides
import java.util.concurrent.ScheduledExecutorService
import javax.inject.Singleton

@Module
object JvmCoreLogModule {
    /**
     * Two seconds between the end of one scheduled flush and the start of the next.
     */
    private const val FLUSH_DELAY_MS = 2_000L

    /**
     * This binds an unqualified Long, so another unqualified Long binding in the same component
     * would clash with it.
     */
    @Provides
    fun provideFlushDelay(): Long = FLUSH_DELAY_MS

    /**
     * This has to stay a singleton. Each LogFlusher schedules itself when built, and a second one
     * would start a second schedule.
     */
    @Provides
    @Singleton
    fun provideLogFlusher(delayMs: Long, logUploader: LogUploader, logWriter: LogWriter, executorService: ScheduledExecutorService): LogFlusher =
        LogFlusher(delayMs, logUploader, logWriter, executorService)

    @Provides
    @Singleton
    fun provideDefaultLogInitializer(
        traceManager: TraceManager,
        traceLogger: TraceLogger,
        metricLogger: MetricLogger,
        clock: Clock,
        gson: Gson,
        logWriter: LogWriter
    ): DefaultLogInitializer = DefaultLogInitializer(traceManager, traceLogger, metricLogger, clock, gson, logWriter)
}
