package com.stripe.lookup

/**
 * Looks classes up by the code's hidden (encoded) names. The names are not decoded here, so no
 * lookup resolves: each throws [ClassNotFoundException].
 */
object ClassLookup {
    fun resolve(index: Int, key: Char, offset: Int): Any =
        throw ClassNotFoundException("hidden class name ($index, ${key.code}, $offset) is not resolved")
}
