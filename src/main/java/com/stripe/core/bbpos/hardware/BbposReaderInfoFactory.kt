package com.stripe.core.bbpos.hardware

/** Makes reader info from what the reader reports. */
class BbposReaderInfoFactory
