package com.stripe.core.stripeterminal.log

import android.util.Log

/** Tagged logging to Android's log. */
object AndroidLog {
    @JvmStatic
    fun i(tag: String, message: String) = Log.i(tag, message)

    @JvmStatic
    fun w(tag: String, message: String) = Log.w(tag, message)
}
