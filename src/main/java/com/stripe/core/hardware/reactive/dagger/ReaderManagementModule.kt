package com.stripe.core.hardware.reactive.dagger

import com.stripe.core.hardware.ReaderManagementController
import com.stripe.core.hardware.reactive.management.ReactiveReaderManagementListener
import com.stripe.core.hardware.reactive.management.ReaderManagementHandler
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope

/**
 * Unscoped, so each injection builds a new handler. Every handler runs in the one shared app scope
 * and reports to the given listener.
 */
@Module
object ReaderManagementModule {
    @Provides
    fun provideReaderManagementHandler(
        appScope: CoroutineScope,
        reactiveReaderManagementListener: ReactiveReaderManagementListener,
        readerManagementController: ReaderManagementController,
        healthLoggerBuilder: HealthLoggerBuilder,
    ) = ReaderManagementHandler(appScope, reactiveReaderManagementListener, readerManagementController, healthLoggerBuilder)
}
