/*
 * Maps each app to a package name; fromPackageName returns the exact match, or null if none.
 */
package com.stripe.core.device

enum class StripeApp(val packageName: String) {
    Reader("com.stripe.reader"),
    Updater("com.stripe.updater");

    companion object {
        fun fromPackageName(packageName: String): StripeApp? {
            return values().find { it.packageName == packageName }
        }
    }
}
