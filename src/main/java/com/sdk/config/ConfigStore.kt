package com.sdk.config

import com.stripe.jvmcore.hardware.emv.ApplicationId
import java.util.concurrent.atomic.AtomicReference

/**
 * The loaded payment configuration. Its class and field names are read through [decode] from an
 * encoded table that this code base does not hold: the table is empty and [decode] resolves nothing.
 */
object ConfigStore {
    @JvmField
    val current = AtomicReference<Any?>()

    @JvmField
    val table = ByteArray(0)

    @JvmField
    var flags = 0

    @JvmField
    val defaultApplicationIds: List<ApplicationId> = emptyList()

    @JvmStatic
    fun isLoaded(): Boolean = current.get() != null

    @JvmStatic
    fun decode(key: Byte, length: Short, index: Int, out: Array<Any?>) {
        // Always throws, so no name is ever resolved here.
        throw UnsupportedOperationException("hidden name ($key, $length, $index): the encoded table is not here")
    }
}
