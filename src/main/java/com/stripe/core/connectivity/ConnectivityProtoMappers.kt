package com.stripe.core.connectivity

import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.network_connectivity.NetworkProperties
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.network_connectivity.WifiConnection as WifiConnectionProto

/**
 * The connected network with the addresses the store keeps for its SSID; static ones only when the
 * store has an address for it.
 */
internal fun toProto(wifiConnection: WifiConnection, store: WifiConfigurationStore): WifiConnectionProto {
    // Disconnected, Unknown and a Connected with a null SSID all map to an empty proto.
    val ssid = (wifiConnection as? WifiConnection.Connected)?.ssid ?: return WifiConnectionProto()
    val ipAddress = store.getIPAddress(ssid)
    return WifiConnectionProto(
        ssid = ssid.value,
        static_ip = ipAddress != null,
        ip_address = ipAddress?.hostAddress.orEmpty(),
        subnet_mask = ipAddress?.let { store.getSubnetMask(ssid)?.hostAddress }.orEmpty(),
        gateway = store.getGateway(ssid)?.hostAddress.orEmpty(),
        dns_servers = store.getDnsServers(ssid).mapNotNull { it.hostAddress }
    )
}

/**
 * A null interface name becomes an empty string.
 */
internal fun toProto(linkProperties: NetworkLinkProperties) = NetworkProperties(
    interface_name = linkProperties.interfaceName.orEmpty(),
    link_addresses = linkProperties.linkAddresses,
    dns_servers = linkProperties.dnsServers,
    gateways = linkProperties.gateways
)
