package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.stripe.stripeterminal.external.models.Reader

/** Activates a connected reader again, e.g. when its connection token is required anew. */
interface ReaderActivator {
    /**
     * This is a suspending function, so callers must run it from a coroutine or another suspend
     * function.
     */
    suspend fun activateReader(reader: Reader)
}
