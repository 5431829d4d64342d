package com.stripe.core.connectivity

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The app's [ConnectivityRepository]: follows the default network through [ConnectivityManager]
 * callbacks, keeping the events of the network with the given transport, and reads the Wi-Fi link
 * from [WifiManager].
 */
@Suppress("DEPRECATION")
internal class AndroidConnectivityRepository(
    private val connectivityManager: ConnectivityManager,
    private val wifiManager: WifiManager
) : ConnectivityRepository {

    /**
     * Starts as Unknown; a matching default network gives Connected with the SSID read at that
     * moment, and its loss gives Disconnected.
     */
    override val wifiConnectionFlow: Flow<WifiConnection> =
        networkEvents(NetworkCapabilities.TRANSPORT_WIFI, WifiConnection.Unknown) { available, _ ->
            if (available) WifiConnection.Connected(currentSsid()) else WifiConnection.Disconnected
        }

    override val ethernetConnectionFlow: Flow<EthernetConnection> =
        networkEvents(NetworkCapabilities.TRANSPORT_ETHERNET, EthernetConnection.Unknown) { available, _ ->
            if (available) EthernetConnection.Connected else EthernetConnection.Disconnected
        }

    override fun getNetworkLinkPropertiesFlow(connectivityType: ConnectivityType): Flow<NetworkLinkProperties?> {
        val transport = when (connectivityType) {
            ConnectivityType.WIFI -> NetworkCapabilities.TRANSPORT_WIFI
            ConnectivityType.ETHERNET -> NetworkCapabilities.TRANSPORT_ETHERNET
        }
        // Starts at null and sends nothing on arrival; values come with each link change of the
        // tracked network, and null again once it is lost.
        return networkEvents<NetworkLinkProperties?>(transport, null, linkChanges = true) { _, properties ->
            properties?.let { lp ->
                NetworkLinkProperties(
                    interfaceName = lp.interfaceName,
                    linkAddresses = lp.linkAddresses.map { it.toString() },
                    dnsServers = lp.dnsServers.mapNotNull { it.hostAddress },
                    gateways = lp.routes.filter { it.hasGateway() }.mapNotNull { it.gateway?.hostAddress }
                )
            }
        }
    }

    /**
     * Empty, not null, when Wi-Fi has no connection info; the same holds for the router address
     * below.
     */
    override val wifiMacAddress: String
        get() = wifiManager.connectionInfo?.macAddress.orEmpty()

    override val routerMacAddress: String
        get() = wifiManager.connectionInfo?.bssid.orEmpty()

    override val connectedWifiConfiguration: WifiConfiguration?
        get() {
            // Null when connection info is missing; an id with no matching configured network also
            // gives null.
            val networkId = wifiManager.connectionInfo?.networkId ?: return null
            return wifiManager.configuredNetworks.orEmpty().firstOrNull { it.networkId == networkId }
        }

    /**
     * Android reports UNKNOWN_SSID when the name cannot be read; that maps to a null SSID rather
     * than a WifiSSID.
     */
    private fun currentSsid(): WifiSSID? =
        wifiManager.connectionInfo?.ssid?.takeUnless { it == WifiManager.UNKNOWN_SSID }?.let { WifiSSID(it) }

    /**
     * Emits [initial], then [map] of each change of the network with [transport]: its arrival and
     * loss, or (with [linkChanges]) its link properties, null once it is lost.
     */
    private fun <T> networkEvents(
        transport: Int,
        initial: T,
        linkChanges: Boolean = false,
        map: (available: Boolean, properties: LinkProperties?) -> T
    ): Flow<T> = callbackFlow {
        // Sent before the callback is registered, so every collector gets a first value even when
        // no matching network ever appears.
        trySend(initial)
        val callback = object : ConnectivityManager.NetworkCallback() {
            // Only a network that passed the transport check is tracked, so link and loss events
            // of other networks are dropped.
            private var current: Network? = null

            override fun onAvailable(network: Network) {
                if (connectivityManager.getNetworkCapabilities(network)?.hasTransport(transport) != true) return
                current = network
                if (!linkChanges) trySend(map(true, null))
            }

            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                if (linkChanges && network == current) trySend(map(true, linkProperties))
            }

            override fun onLost(network: Network) {
                if (network != current) return
                current = null
                trySend(map(false, null))
            }
        }
        // Each collection registers its own callback; awaitClose holds it until the collector
        // cancels, then unregisters it.
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }
}
