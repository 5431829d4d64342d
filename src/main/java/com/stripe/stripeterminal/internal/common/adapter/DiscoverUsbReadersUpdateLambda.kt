/*
 * Suspend lambda that stores the discovered readers' USB product names on the discovery operation,
 * then hands the readers to that operation's listener; any exception goes to the adapter's failure
 * handler.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.internal.common.adapter.BbposUsbAdapterLegacy.DiscoverUsbReadersOperation
import kotlinx.coroutines.CoroutineScope

internal class DiscoverUsbReadersUpdateLambda(
    private val operation: DiscoverUsbReadersOperation,
    private val readers: List<Reader>,
    private val adapter: BbposUsbAdapterLegacy
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Update the product names
        try {
            // Readers without a USB device or product name are dropped, so this list may be
            // shorter than readers.
            operation.discoveredProductNames = readers.mapNotNull { reader ->
                reader.usbDevice?.getProductName()
            }
            // Notify the listener
            operation.listener.onUpdateDiscoveredReaders(readers)
        } catch (e: Exception) {
            adapter.onUnexpectedFailure(e)
        }
    }
}
