// Stand-in for the card-reader SDK's card-check modes (called members only).
package com.stripe.bbpos.sdk

/** How the reader waits for a card: which of swipe, insert and tap it accepts. */
enum class CheckCardMode {
    SWIPE, INSERT, TAP, SWIPE_OR_INSERT, SWIPE_OR_TAP, INSERT_OR_TAP, SWIPE_OR_INSERT_OR_TAP
}
