package com.sdk.emv

import com.s.ac.SupportedApplication

/** The AIDs the app knows: those of its supported applications. */
object AidTable {
    @JvmField
    val lookup = Lookup()

    class Lookup {
        // Same as SupportedApplication.fromAid: case-insensitive prefix match, or null.
        fun find(aid: String): SupportedApplication? = SupportedApplication.fromAid(aid)
    }
}
