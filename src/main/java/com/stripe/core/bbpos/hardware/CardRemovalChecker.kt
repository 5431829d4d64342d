package com.stripe.core.bbpos.hardware

/** Checks whether the card was taken out of the reader. */
class CardRemovalChecker
