package com.stripe.core.bbpos.hardware.emv

import com.stripe.bbpos.sdk.CheckCardMode
import com.stripe.jvmcore.hardware.ReaderConfiguration.ReaderType
import java.util.EnumSet

object CheckCardModeConverter {
    /** The SDK's mode for a set of card readers; null when the set is empty. */
    @JvmStatic
    fun toCheckCardMode(readers: EnumSet<ReaderType>): CheckCardMode? {
        val swipe = ReaderType.MAGSTRIPE in readers
        val insert = ReaderType.CONTACT in readers
        val tap = ReaderType.CONTACTLESS in readers
        // Broader sets are tested before their subsets, so a set with all three never stops at a
        // pair; other reader types are ignored, and a set of only those gives null.
        return when {
            swipe && insert && tap -> CheckCardMode.SWIPE_OR_INSERT_OR_TAP
            swipe && insert -> CheckCardMode.SWIPE_OR_INSERT
            swipe && tap -> CheckCardMode.SWIPE_OR_TAP
            insert && tap -> CheckCardMode.INSERT_OR_TAP
            swipe -> CheckCardMode.SWIPE
            insert -> CheckCardMode.INSERT
            tap -> CheckCardMode.TAP
            else -> null
        }
    }
}
