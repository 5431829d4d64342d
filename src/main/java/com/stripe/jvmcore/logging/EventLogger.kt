package com.stripe.jvmcore.logging

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Logs named events with their attributes to the platform log.
 */
@Singleton
class EventLogger @Inject constructor() {
    fun log(event: String, attributes: Map<String, String>) {
        // Writes one line as "event k1=v1, k2=v2". With no attributes, the line is the event name
        // and a space.
        android.util.Log.i(TAG, attributes.entries.joinToString(prefix = "$event ") { "${it.key}=${it.value}" })
    }

    private companion object {
        const val TAG = "EventLogger"
    }
}
