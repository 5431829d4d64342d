package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.TerminalException

// Fails the operation when the session could not be started
@Suppress("ForbiddenVoid")
internal fun BbposAdapterLegacy.StartSessionOperation.reportSessionFailure(e: Throwable) {
    // The cause's message is copied into the text, so a cause with no message gives the text
    // "null".
    val exception = TerminalException(
        TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
        "Session initialization failed: ${e.message}"
    )
    // Fails the operation with UNEXPECTED_SDK_ERROR whatever the cause type was.
    this.setException(exception)
}
