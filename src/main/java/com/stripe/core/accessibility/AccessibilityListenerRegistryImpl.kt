/*
 * Keeps a set of accessibility listeners behind a read-write lock and acts as one listener itself,
 * so each event call fans out to every registered listener. Registering and unregistering take the
 * write lock, and notification holds the read lock. Several events can therefore be dispatched at
 * once, but the set never changes while it is being iterated.
 */
package com.stripe.core.accessibility

import com.stripe.core.accessibility.api.AccessibilityListenerWrapper
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Utility class that holds a list of accessibility listeners and allows the user to add and remove
 * them (via the [AccessibilityListenerRegistry] interface). Listeners are invoked via the
 * [AccessibilityListenerWrapper] interface.
 */
internal class AccessibilityListenerRegistryImpl(
    listeners: Set<AccessibilityListenerWrapper> = emptySet()
) : AccessibilityListenerWrapper, AccessibilityListenerRegistry {

    /**
     * Copied into a new mutable set, so the constructor argument is never changed; registering an
     * equal listener twice keeps a single entry.
     */
    private val listeners: MutableSet<AccessibilityListenerWrapper> = listeners.toMutableSet()
    private val lock = ReentrantReadWriteLock()

    private inline fun withWriteLock(block: () -> Unit) = lock.write(block)

    private inline fun withReadLock(block: () -> Unit) = lock.read(block)

    /**
     * The Boolean from add is dropped because the block is typed to return Unit, so callers are
     * not told whether the listener was already present.
     */
    override fun registerListener(listenerWrapper: AccessibilityListenerWrapper) = withWriteLock {
        listeners.add(listenerWrapper)
    }

    override fun unregisterListener(listenerWrapper: AccessibilityListenerWrapper) = withWriteLock {
        listeners.remove(listenerWrapper)
    }

    private fun notifyAll(callback: (AccessibilityListenerWrapper) -> Unit) =
        withReadLock {
            // Callbacks run under the read lock, and a ReentrantReadWriteLock cannot upgrade a
            // read lock to a write lock, so a callback must not register or unregister on the same
            // thread.
            listeners.forEach { callback(it) }
        }

    override fun onError(error: Error, errorMessage: String) =
        notifyAll { it.onError(error, errorMessage) }

    override fun onHeadphoneSessionStarted() = notifyAll { it.onHeadphoneSessionStarted() }

    override fun onHeadphoneSessionStopped() = notifyAll { it.onHeadphoneSessionStopped() }

    override fun onSpeakerSessionStarted() = notifyAll { it.onSpeakerSessionStarted() }

    override fun onSpeakerSessionStopped() = notifyAll { it.onSpeakerSessionStopped() }
}
