package com.s.ac

/** The card schemes the app supports, by registered application provider id (RID). */
enum class SupportedApplication(private val rid: String) {
    VISA("A000000003"),
    MASTERCARD("A000000004"),
    AMEX("A000000025"),
    DISCOVER("A000000152"),
    INTERAC("A000000277");

    companion object {
        /**
         * Matched by case-insensitive prefix, so "a0000000031010" gives VISA. The RIDs all have
         * ten digits and differ, so the order of entries does not matter. Returns null when no RID
         * matches.
         */
        fun fromAid(aid: String): SupportedApplication? = entries.firstOrNull { aid.startsWith(it.rid, ignoreCase = true) }
    }
}
