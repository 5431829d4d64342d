/*
 * Passes each view emitted by the host's connection flow back to the host, collecting only while
 * the fragment's view lifecycle is at least the given state.
 */
package com.s.p

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun collectConnections(
    fragment: Fragment,
    state: Lifecycle.State,
    host: ConnectionHost
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        host.connectionSource.connectFlow().collect { view ->
            host.handleConnect(view)
        }
    }
}
