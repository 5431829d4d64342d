package com.stripe.lookup

/** The code's lookup of classes by their hidden names, under this package's name: [com.app.runtime.ClassResolver]. */
typealias ClassLookup = com.app.runtime.ClassResolver
