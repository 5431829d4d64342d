package com.s.ae

/** The request a [com.s.x.ParcelableLoader] loads for: its name. */
class RequestContext(val name: String)
