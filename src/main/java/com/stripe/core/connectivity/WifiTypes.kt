package com.stripe.core.connectivity

import android.net.wifi.WifiConfiguration

/**
 * The security of an access point, read from its scan capabilities such as "[WPA2-PSK-CCMP][ESS]".
 * Enterprise (EAP) networks are not supported.
 */
enum class WifiSecurity {
    OPEN,
    WEP,
    WPA,
    UNSUPPORTED;

    companion object {
        /**
         * Order matters. EAP is checked first, so "[WPA2-EAP-CCMP]" is UNSUPPORTED though it also
         * names WPA2. PSK or SAE gives WPA before any WEP marker, and anything else, an empty
         * string included, is OPEN.
         */
        fun fromCapabilities(capabilities: String): WifiSecurity = when {
            capabilities.contains("EAP") -> UNSUPPORTED
            capabilities.contains("PSK") || capabilities.contains("SAE") -> WPA
            capabilities.contains("WEP") -> WEP
            else -> OPEN
        }
    }
}

/** Signal strength in bars, [level] 0 to 4. */
enum class SignalStrength(val level: Int) {
    /**
     * Levels run 0 to 4 in declaration order, so each equals the entry's ordinal.
     */
    NONE(0),
    WEAK(1),
    FAIR(2),
    GOOD(3),
    EXCELLENT(4)
}

/** The outcome of authenticating with a network, as the supplicant states tell it. */
enum class WifiAuthenticationResult {
    None,
    Success,
    InvalidSsid,
    InvalidPassword,
    UnknownError
}

/** How a network gets its addresses. */
enum class WifiAdvancedConfig {
    DHCP,
    STATIC
}

enum class ConnectivityType {
    WIFI,
    ETHERNET
}

sealed class WifiConnection {
    /**
     * The SSID is null when Android cannot report the name.
     */
    data class Connected(val ssid: WifiSSID?) : WifiConnection()

    object Disconnected : WifiConnection()

    /**
     * The state before any network event; the flows start from it.
     */
    object Unknown : WifiConnection()
}

sealed class EthernetConnection {
    object Connected : EthernetConnection()

    object Disconnected : EthernetConnection()

    object Unknown : EthernetConnection()
}

/** The addresses of a link: its interface, its addresses with prefix, DNS servers and gateways. */
data class NetworkLinkProperties(
    val interfaceName: String?,
    val linkAddresses: List<String>,
    val dnsServers: List<String>,
    val gateways: List<String>
)

/**
 * The state of the network links, from Android's connectivity and Wi-Fi services.
 */
interface ConnectivityRepository {
    val wifiConnectionFlow: kotlinx.coroutines.flow.Flow<WifiConnection>
    val ethernetConnectionFlow: kotlinx.coroutines.flow.Flow<EthernetConnection>
    fun getNetworkLinkPropertiesFlow(connectivityType: ConnectivityType): kotlinx.coroutines.flow.Flow<NetworkLinkProperties?>
    val wifiMacAddress: String
    val routerMacAddress: String
    val connectedWifiConfiguration: WifiConfiguration?
}
