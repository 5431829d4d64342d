package com.stripe.core.accessibility

import com.stripe.core.accessibility.api.AccessibilityListenerWrapper

/**
 * Adds and removes the listeners that accessibility events are passed to.
 */
interface AccessibilityListenerRegistry {
    /**
     * Each listener comes in its wrapper, and unregisterListener takes a wrapper back in the same
     * way.
     */
    fun registerListener(listenerWrapper: AccessibilityListenerWrapper)

    fun unregisterListener(listenerWrapper: AccessibilityListenerWrapper)
}
