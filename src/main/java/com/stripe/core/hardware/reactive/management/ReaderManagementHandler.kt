package com.stripe.core.hardware.reactive.management

import com.stripe.core.hardware.ReaderManagementController
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import kotlinx.coroutines.CoroutineScope

/** Handles reader management in the app's scope: the signing controller and its results. */
class ReaderManagementHandler(
    val appScope: CoroutineScope,
    val listener: ReactiveReaderManagementListener,
    val controller: ReaderManagementController,
    val healthLoggerBuilder: HealthLoggerBuilder,
)
