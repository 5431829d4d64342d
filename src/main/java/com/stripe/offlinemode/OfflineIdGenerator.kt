package com.stripe.offlinemode

/** Makes the ids of payments stored offline. */
class OfflineIdGenerator
