package com.stripe.jvmcore.logging.terminal.log

import java.util.logging.Level
import java.util.logging.Logger

/** A tagged logger; messages may carry key/value pairs. */
class Log private constructor(private val logger: Logger) {
    fun d(message: String, vararg pairs: Pair<String, Any?>) = log(Level.FINE, message, pairs, null)
    fun i(message: String, vararg pairs: Pair<String, Any?>) = log(Level.INFO, message, pairs, null)
    fun w(message: String, vararg pairs: Pair<String, Any?>) = log(Level.WARNING, message, pairs, null)
    fun w(e: Throwable, message: String) = log(Level.WARNING, message, emptyArray(), e)
    fun e(message: String, e: Throwable? = null) = log(Level.SEVERE, message, emptyArray(), e)
    fun e(e: Throwable) = log(Level.SEVERE, e.toString(), emptyArray(), e)

    private fun log(level: Level, message: String, pairs: Array<out Pair<String, Any?>>, e: Throwable?) {
        if (!logger.isLoggable(level)) return
        val text = if (pairs.isEmpty()) message else pairs.joinToString(", ", "$message ") { "${it.first}=${it.second}" }
        logger.log(level, text, e)
    }

    companion object {
        @JvmStatic
        fun getLogger(type: Class<*>): Log = Log(Logger.getLogger(type.name))
    }
}
