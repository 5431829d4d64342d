/*
 * Lets only CARD_REMOVED reader events through, so the battery-info request waits until the card
 * is removed.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.hardware.status.ReaderEvent
import io.reactivex.rxjava3.functions.Predicate

// Matches card removal events
internal object CardRemovedPredicate : Predicate<ReaderEvent> {
    override fun test(it: ReaderEvent): Boolean {
        return it == ReaderEvent.CARD_REMOVED
    }
}
