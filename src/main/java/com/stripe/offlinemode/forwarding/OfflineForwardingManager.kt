package com.stripe.offlinemode.forwarding

/** Sends the payments stored offline to the payments API once it can be reached. */
class OfflineForwardingManager
