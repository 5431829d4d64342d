package com.stripe.core.hardware.tipping

/** The tip chosen on the reader. */
class TipSelectionResult
