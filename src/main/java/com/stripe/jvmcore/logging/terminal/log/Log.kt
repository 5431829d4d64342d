package com.stripe.jvmcore.logging.terminal.log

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

    companion object {
        @JvmStatic
        fun getLogger(type: Class<*>): Log = Log(type.simpleName)
    }
}
