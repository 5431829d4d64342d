/*
 * Provides AccessibilityModeCheck backed by NoOpAccessibilityRepositoryImpl; @Reusable lets Dagger
 * cache and share the instance without a strict singleton scope.
 */
package com.stripe.core.accessibility.dagger

import com.stripe.core.accessibility.AccessibilityModeCheck
import com.stripe.core.accessibility.NoOpAccessibilityRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class AccessibilityModeCheckModule {
    @Reusable
    @Provides
    fun providesAccessibilityHelper(): AccessibilityModeCheck {
        return NoOpAccessibilityRepositoryImpl()
    }
}
