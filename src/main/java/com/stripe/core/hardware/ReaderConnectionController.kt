package com.stripe.core.hardware

/**
 * Same connect, disconnect and startSession signatures as ReaderController's abstract ones.
 */
interface ReaderConnectionController {
    fun connect(reader: Reader)
    fun disconnect(reader: Reader)
    fun startSession(reader: Reader)
    fun setDebugLogEnabled(enabled: Boolean)
}
