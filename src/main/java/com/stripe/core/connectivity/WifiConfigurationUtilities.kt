package com.stripe.core.connectivity

import android.net.IpConfiguration
import android.net.LinkAddress
import android.net.StaticIpConfiguration
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.stripe.jvmcore.strings.surroundInDoubleQuotes
import java.net.Inet4Address
import java.net.InetAddress
import java.nio.ByteBuffer
import java.util.BitSet

/** The address with its prefix length of a static IP configuration. */
val StaticIpConfiguration.linkAddress: LinkAddress?
    get() = ipAddress

/**
 * Builds, applies and reads the Wi-Fi configurations the app hands to [WifiManager].
 */
@Suppress("DEPRECATION")
object WifiConfigurationUtilities {
    fun InetAddress.ipv4orNull(): Inet4Address? = this as? Inet4Address

    fun WifiConfiguration.getConfigType(): WifiAdvancedConfig =
        if (ipAssignment == IpConfiguration.IpAssignment.STATIC) WifiAdvancedConfig.STATIC else WifiAdvancedConfig.DHCP

    /**
     * When none is set, a new empty configuration is returned without being stored on the network.
     */
    fun WifiConfiguration.getCurrentStaticIpConfigurationOrEmpty(): StaticIpConfiguration =
        staticIpConfiguration ?: StaticIpConfiguration()

    fun WifiConfiguration.clearAdvancedInfo() {
        ipAssignment = IpConfiguration.IpAssignment.DHCP
        staticIpConfiguration = null
    }

    /**
     * Gives the network a static address; false, and nothing changed, when the mask is not a
     * contiguous run of ones.
     */
    fun WifiConfiguration.setAdvancedInfo(
        ipAddress: Inet4Address,
        subnetMask: Inet4Address,
        gateway: Inet4Address,
        dnsServers: List<Inet4Address>
    ): Boolean {
        val mask = ByteBuffer.wrap(subnetMask.address).int
        val prefixLength = Integer.bitCount(mask)
        if (mask != (if (prefixLength == 0) 0 else -1 shl (32 - prefixLength))) {
            return false
        }
        // Nothing on the configuration changes until the mask has passed.
        staticIpConfiguration = StaticIpConfiguration().also {
            it.ipAddress = LinkAddress(ipAddress, prefixLength)
            it.gateway = gateway
            it.dnsServers.addAll(dnsServers)
        }
        ipAssignment = IpConfiguration.IpAssignment.STATIC
        return true
    }

    /** A WPA/WPA2 personal network. */
    fun wifiConfigFromSSIDAndPassword(ssid: String, password: String, isHidden: Boolean) =
        WifiConfiguration().apply {
            // Android reads quoted SSIDs and passphrases as text and unquoted ones as hex, so both
            // are quoted here.
            SSID = ssid.surroundInDoubleQuotes()
            preSharedKey = password.surroundInDoubleQuotes()
            hiddenSSID = isHidden
            allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
        }

    /** A network as scanned, with the password its security needs (none when open). */
    fun wifiConfigFromWifiScanResult(wifiScanResult: WifiScanResult, password: String?) =
        WifiConfiguration().apply {
            // The scanned SSID is used as stored, with no quotes added.
            SSID = wifiScanResult.ssid.value
            when (wifiScanResult.security) {
                WifiSecurity.WPA -> {
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                    // A null password becomes an empty quoted passphrase.
                    preSharedKey = password.orEmpty().surroundInDoubleQuotes()
                }
                WifiSecurity.WEP -> {
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                    allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                    allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
                    // Key slot 0, also set as the key to transmit with.
                    wepKeys[0] = password.orEmpty().surroundInDoubleQuotes()
                    wepTxKeyIndex = 0
                }
                else -> allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }
        }

    /** Adds the network to the system (or updates the one with its SSID) and switches to it. */
    fun connectToNetwork(wifiManager: WifiManager, wifiConfiguration: WifiConfiguration) {
        // Matching is by the exact SSID string, so a quoted and an unquoted form of one name count
        // as different networks.
        val existing = wifiManager.configuredNetworks.orEmpty().firstOrNull { it.SSID == wifiConfiguration.SSID }
        val networkId = if (existing != null) {
            // Giving the entry's id makes updateNetwork change that entry instead of adding a
            // second one with the same SSID.
            wifiConfiguration.networkId = existing.networkId
            wifiManager.updateNetwork(wifiConfiguration)
        } else {
            wifiManager.addNetwork(wifiConfiguration)
        }
        // Disconnect, then enable this network while disabling the others, then reconnect to it.
        wifiManager.disconnect()
        wifiManager.enableNetwork(networkId, true)
        wifiManager.reconnect()
    }

    /** Removes every system network with the configuration's SSID. */
    fun forgetWifiConfiguration(wifiManager: WifiManager, wifiConfiguration: WifiConfiguration) {
        // Every entry with the SSID is removed, duplicates included, before the list is saved.
        wifiManager.configuredNetworks.orEmpty()
            .filter { it.SSID == wifiConfiguration.SSID }
            .forEach { wifiManager.removeNetwork(it.networkId) }
        wifiManager.saveConfiguration()
    }

    fun getSupportedKeys(wifiConfiguration: WifiConfiguration) =
        names(wifiConfiguration.allowedKeyManagement, WifiConfiguration.KeyMgmt.strings)

    fun getSupportedProtocols(wifiConfiguration: WifiConfiguration) =
        names(wifiConfiguration.allowedProtocols, WifiConfiguration.Protocol.strings)

    fun getAuthAlgorithms(wifiConfiguration: WifiConfiguration) =
        names(wifiConfiguration.allowedAuthAlgorithms, WifiConfiguration.AuthAlgorithm.strings)

    fun getPairwiseCiphers(wifiConfiguration: WifiConfiguration) =
        names(wifiConfiguration.allowedPairwiseCiphers, WifiConfiguration.PairwiseCipher.strings)

    fun getGroupCiphers(wifiConfiguration: WifiConfiguration) =
        names(wifiConfiguration.allowedGroupCiphers, WifiConfiguration.GroupCipher.strings)

    /**
     * Names whose bit is set, in index order; bits past the end of the names array are left out.
     * Bits 0 and 2 give names[0] and names[2].
     */
    private fun names(bits: BitSet, names: Array<String>): List<String> =
        names.indices.filter { bits.get(it) }.map { names[it] }
}
