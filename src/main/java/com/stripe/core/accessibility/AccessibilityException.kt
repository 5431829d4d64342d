/*
 * Models accessibility failures as a sealed exception hierarchy: three fixed conditions as
 * singletons, plus one wrapper class.
 */
package com.stripe.core.accessibility

internal sealed class AccessibilityException : Exception() {
    internal object AccessibilityServiceNotInstalled : AccessibilityException()

    internal object AccessibilityServiceInUseByOtherProcess : AccessibilityException()

    internal object AccessibilityServiceNotConnected : AccessibilityException()

    /**
     * AccessibilityResult.toResult creates this for every result other than Success.
     */
    internal data class AccessibilityError(val error: AccessibilityResult) : AccessibilityException()
}
