package com.stripe.jvmcore.logging.terminal.log

import com.stripe.jvmcore.loggingmodels.ApplicationTraceResult
import java.util.concurrent.ConcurrentHashMap

/**
 * A named logger. Lines go to the platform log under the simple name of the class they were made
 * for, with the given key-value pairs appended.
 */
class Log private constructor(private val tag: String) {
    fun d(message: String, vararg pairs: Pair<String, Any?>) {
        android.util.Log.d(tag, format(message, pairs))
    }

    private fun format(message: String, pairs: Array<out Pair<String, Any?>>): String =
        if (pairs.isEmpty()) message else pairs.joinToString(prefix = "$message ") { "${it.first}=${it.second}" }

    fun i(message: String, vararg pairs: Pair<String, Any?>) {
        android.util.Log.i(tag, format(message, pairs))
    }

    fun w(message: String, vararg pairs: Pair<String, Any?>) {
        android.util.Log.w(tag, format(message, pairs))
    }

    fun w(error: Throwable, message: String) {
        android.util.Log.w(tag, message, error)
    }

    fun e(message: String, vararg pairs: Pair<String, Any?>) {
        android.util.Log.e(tag, format(message, pairs))
    }

    /**
     * Uses the error's text as the message, e.g. "java.io.IOException: boom".
     */
    fun e(error: Throwable) = e(error.toString(), error)

    fun e(message: String, error: Throwable) {
        android.util.Log.e(tag, message, error)
    }

    /** Operations in progress: their trace and start time, by operation id. */
    private val operations = ConcurrentHashMap<String, Pair<Any, Long>>()

    fun startOperation(trace: Any, operationId: String) {
        // Starting an id again replaces its earlier start. nanoTime is used so that wall-clock
        // changes cannot skew the duration.
        operations[operationId] = trace to System.nanoTime()
        d("start $trace", "id" to operationId)
    }

    /** Logs the operation's result and the time since its start. */
    fun endOperation(result: ApplicationTraceResult<*>, operationId: String) {
        // An unknown or already ended id only logs a warning. Removing the entry keeps a second
        // end from being logged twice.
        val (trace, start) = operations.remove(operationId) ?: return w("end of unknown operation", "id" to operationId)
        // The division truncates: 3_900_000 ns logs as 3 ms.
        i("end $trace: $result", "id" to operationId, "ms" to (System.nanoTime() - start) / 1_000_000)
    }

    companion object {
        @JvmStatic
        fun getLogger(type: Class<*>): Log = Log(type.simpleName)
    }
}
