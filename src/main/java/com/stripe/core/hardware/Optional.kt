package com.stripe.core.hardware

/** A value or its absence, for streams that cannot carry null. */
sealed class Optional<out T : Any> {
    data class Present<out T : Any>(val value: T) : Optional<T>()
    data object Absent : Optional<Nothing>()

    /**
     * Absent gives null.
     */
    fun getOrNull(): T? = (this as? Present<T>)?.value

    companion object {
        @JvmStatic
        fun <T : Any> of(value: T?): Optional<T> = if (value == null) Absent else Present(value)

        @JvmStatic
        fun <T : Any> absent(): Optional<T> = Absent
    }
}
