/*
 * Single query for whether accessibility mode is currently active.
 */
package com.stripe.core.accessibility

interface AccessibilityModeCheck {
    fun isAccessibilityModeActive(): Boolean
}
