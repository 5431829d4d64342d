/*
 * Sets up dependency injection so that a single AccessibilityListenerRegistryImpl is exposed as
 * both the main AccessibilityListenerWrapper and the AccessibilityListenerRegistry. That registry
 * is built from every AccessibilityListenerWrapper contributed to a multibound set.
 */
package com.stripe.core.accessibility.dagger

import com.stripe.core.accessibility.AccessibilityListenerRegistry
import com.stripe.core.accessibility.AccessibilityListenerRegistryImpl
import com.stripe.core.accessibility.api.AccessibilityListenerWrapper
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet
import javax.inject.Singleton

@Module(includes = [AccessibilityListenerModule.Bindings::class])
object AccessibilityListenerModule {
    /**
     * Contributes an empty set so that the multibound Set of listeners always exists, even when no
     * other module adds a listener to it.
     */
    @Provides
    @ElementsIntoSet
    internal fun providesAccessibilityListenerSet() = emptySet<AccessibilityListenerWrapper>()

    @Provides
    @Singleton
    internal fun provideAccessibilityListenerRegistry(listeners: Set<@JvmSuppressWildcards AccessibilityListenerWrapper>): AccessibilityListenerRegistryImpl {
        return AccessibilityListenerRegistryImpl(listeners)
    }

    @Module
    internal abstract class Bindings {
        @Binds
        internal abstract fun bindRegistryAsMainWrapper(registry: AccessibilityListenerRegistryImpl): AccessibilityListenerWrapper

        @Binds
        internal abstract fun bindRegistryAsRegistry(registry: AccessibilityListenerRegistryImpl): AccessibilityListenerRegistry
    }
}
