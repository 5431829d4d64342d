package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.core.hardware.Reader
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

// This is what actually runs when the operation is being executed
@Suppress("ForbiddenVoid")
internal suspend fun BbposAdapterLegacy.StartSessionOperation.runStartSession(hardwareReader: Reader, adapter: BbposAdapterLegacy) {
    val flow = startSession(hardwareReader)

    // Errors are reported to the operation here and not rethrown, so the steps below still run.
    flow.catch { reportSessionFailure(it) }.firstOrNull()

    // Runs on success, failure and cancellation of the session flow alike.
    adapter.connectionManager.endOperation()
    adapter.update()

    set(Unit)
}
