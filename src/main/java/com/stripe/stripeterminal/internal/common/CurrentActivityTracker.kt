package com.stripe.stripeterminal.internal.common

/** Knows the app's foreground activity; the handoff client only hands it on. */
class CurrentActivityTracker
