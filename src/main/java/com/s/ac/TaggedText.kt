package com.s.ac

/** A text with its tag, as a [com.s.x.ParcelableLoader] loads it. */
class TaggedText(val tag: String, val text: String)
