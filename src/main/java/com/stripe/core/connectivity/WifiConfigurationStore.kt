package com.stripe.core.connectivity

import android.content.Context
import android.content.SharedPreferences
import android.net.wifi.WifiConfiguration
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.stripe.core.connectivity.WifiConfigurationUtilities.clearAdvancedInfo
import com.stripe.core.connectivity.WifiConfigurationUtilities.getConfigType
import com.stripe.core.connectivity.WifiConfigurationUtilities.getCurrentStaticIpConfigurationOrEmpty
import com.stripe.core.connectivity.WifiConfigurationUtilities.ipv4orNull
import com.stripe.core.connectivity.WifiConfigurationUtilities.setAdvancedInfo
import com.stripe.jvmcore.dagger.ForApplication
import java.net.Inet4Address
import java.net.InetAddress
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * A store which holds the Wifi configuration information that we care about.
 *
 * Keeps a mapping between the wifi SSID and JSON object.
 */
@Singleton
class WifiConfigurationStore(
    private val dataStore: DataStore
) {
    @Inject
    constructor(
        @ForApplication context: Context
    ) : this(EncryptedPrefsDataStore(context))

    /**
     * The keys which we should store the JSON information under.
     */
    companion object {
        // versions
        private const val CurrentSerializationVersion = 0
        private const val SerializationVersion_JsonKey = "version"
        private const val SHARED_PREFERENCES_NAME = "wifi_config_store"

        // advanced wifi settings
        const val Gateway_JsonKey = "gateway"
        const val SubNetMask_JsonKey = "subnet_mask"
        const val IpAddress_JsonKey = "ip_address"
        const val DnsServers_JsonKey = "dns_servers"

        // hidden network key
        private const val HiddenNetwork_JsonKey = "hidden_key"

        // security / connection information
        private const val PreSharedKey_JsonKey = "pre_shared_key"

        /**
         * Get the string value pointed to by the key, or null if the string is blank (or cannot be
         * found).
         */
        private fun getStringFromJSON(jsonObject: JSONObject?, key: String): String? {
            val value = jsonObject?.optString(key)
            // Blank values count as missing, so an empty address string is not passed to
            // InetAddress.getByName.
            if (value.isNullOrBlank()) {
                return null
            }
            return value
        }
    }

    /**
     * Built on first access by reading every stored record, so the encrypted store is not touched
     * until a flow is used.
     */
    private val _configuredNetworksFlow: MutableStateFlow<List<WifiConfiguration>> by lazy {
        MutableStateFlow(getConfiguredNetworks())
    }

    /**
     * A [SharedFlow] which emits configured networks whenever they change.
     */
    val configuredNetworksFlow: SharedFlow<List<WifiConfiguration>> by lazy {
        _configuredNetworksFlow.asSharedFlow()
    }

    /**
     * Get all the configured networks.
     */
    @SuppressWarnings("NestedBlockDepth")
    private fun getConfiguredNetworks(): List<WifiConfiguration> {
        // Every key in the preferences file is treated as an SSID; records that fail to parse are
        // skipped rather than failing the whole list.
        val allSSIDs = dataStore.getAllKeys()
        val configuredNetworks = mutableListOf<WifiConfiguration>()
        for (ssidString in allSSIDs) {
            val ssid = WifiSSID(ssidString)
            val network = getWifiConfiguration(ssid)
            if (network != null) {
                configuredNetworks.add(network)
            }
        }
        return configuredNetworks
    }

    /**
     * A helper method to emit all of the configured networks to flow listeners.
     */
    private fun emitConfiguredNetworks() {
        // Every write re-reads the whole store rather than patching the list, so the emitted list
        // always matches what getAllKeys and parsing return.
        _configuredNetworksFlow.value = getConfiguredNetworks()
    }

    /**
     * Removes information about all stored networks.
     */
    fun removeAllEntries() {
        dataStore.removeAllEntries()
        emitConfiguredNetworks()
    }

    /**
     * Saves the given wifi configuration information. This will overwrite the information if the key
     * already exists.
     */
    fun saveWifiConfiguration(wifiConfiguration: WifiConfiguration) {
        val ssid = wifiConfiguration.SSID
        val configurationAsJSONObject = toJSON(wifiConfiguration)
        // The raw SSID string is the key, so saving a second configuration with the same SSID
        // replaces the first.
        dataStore.putString(ssid, configurationAsJSONObject.toString())
        emitConfiguredNetworks()
    }

    /**
     * Removes the given wifi configuration (by SSID)
     */
    fun forgetWifiConfiguration(wifiConfiguration: WifiConfiguration) {
        // Keyed by the same SSID string used in saveWifiConfiguration, so the SSID must match
        // exactly, including any quotes.
        dataStore.removeString(wifiConfiguration.SSID)
        emitConfiguredNetworks()
    }

    /**
     * Gets the wifi configuration information for the given [wifiSSID].
     */
    fun getWifiConfiguration(wifiSSID: WifiSSID): WifiConfiguration? {
        val jsonObject = getJSONObject(wifiSSID)
        return if (jsonObject != null) {
            fromJSON(wifiSSID, jsonObject)
        } else {
            null
        }
    }

    /**
     * Get the list of DNS servers that are connected with the given SSID.
     */
    fun getDnsServers(wifiSSID: WifiSSID): List<Inet4Address> {
        val jsonObject = getJSONObject(wifiSSID)
        if (jsonObject != null) {
            return getDnsServers(jsonObject)
        }
        return emptyList()
    }

    private fun getDnsServers(jsonObject: JSONObject?): List<Inet4Address> {
        val dnsServers = mutableListOf<Inet4Address>()
        val serverList = runCatching { jsonObject?.getJSONArray(DnsServers_JsonKey) }.getOrNull()
        if (serverList != null) {
            // runCatching drops any entry that is not an IPv4 literal.
            for (i in 0 until serverList.length()) {
                runCatching {
                    // Literal addresses are parsed without a lookup; a host name would need DNS,
                    // and non-IPv4 results are dropped by ipv4orNull.
                    InetAddress.getByName(serverList.getString(i)).ipv4orNull()
                }.getOrNull()?.let { server ->
                    dnsServers.add(server)
                }
            }
        }
        return dnsServers
    }

    /**
     * Gets the IP address for the given SSID.
     */
    fun getIPAddress(wifiSSID: WifiSSID): Inet4Address? {
        val jsonObject = getJSONObject(wifiSSID)
        return jsonObject?.let { getIPAddress(it) }
    }

    private fun getIPAddress(jsonObject: JSONObject): Inet4Address? {
        return getStringFromJSON(jsonObject, IpAddress_JsonKey)?.let { rawValue ->
            runCatching { InetAddress.getByName(rawValue).ipv4orNull() }.getOrNull()
        }
    }

    /**
     * Gets the subnet mask for the given SSID.
     */
    fun getSubnetMask(wifiSSID: WifiSSID): InetAddress? {
        val jsonObject = getJSONObject(wifiSSID)
        return jsonObject?.let { getSubnetMask(it) }
    }

    /**
     * Gets the subnet mask stored in the given JSON object.
     */
    private fun getSubnetMask(jsonObject: JSONObject?): Inet4Address {
        // A missing or non-numeric mask reads as prefix length 0, so this never returns null even
        // for DHCP records.
        return SubnetMaskUtilities.prefixLengthToInetAddress(jsonObject?.optInt(SubNetMask_JsonKey) ?: 0)
    }

    /**
     * Gets the gateway for the given SSID.
     */
    fun getGateway(wifiSSID: WifiSSID): InetAddress? {
        val jsonObject = getJSONObject(wifiSSID)
        return jsonObject?.let { getGateway(it) }
    }

    /**
     * Gets the gateway stored in the given JSON object.
     */
    private fun getGateway(jsonObject: JSONObject): Inet4Address? {
        return getStringFromJSON(jsonObject, Gateway_JsonKey)?.let { rawValue ->
            runCatching { InetAddress.getByName(rawValue).ipv4orNull() }.getOrNull()
        }
    }

    /**
     * Given an SSID, get the [JSONObject] which is stored there. Returns null if no object is stored.
     */
    private fun getJSONObject(wifiSSID: WifiSSID): JSONObject? {
        // A stored value that is not valid JSON is treated the same as a missing entry.
        val json = dataStore.getString(wifiSSID.value, null) ?: return null
        return runCatching {
            JSONObject(json)
        }.getOrNull()
    }

    /**
     * Translate the wifi configuration to a [JSONObject].
     */
    private fun toJSON(wifiConfiguration: WifiConfiguration): JSONObject {
        val json = JSONObject()
        val advanceInfo = wifiConfiguration.getCurrentStaticIpConfigurationOrEmpty()
        val advanceInfoLinkAddress = advanceInfo.linkAddress
        // Version is written first on every save so readers can tell record formats apart;
        // fromJSON falls back to 0 when it is absent.
        json.put(SerializationVersion_JsonKey, CurrentSerializationVersion)
        json.put(PreSharedKey_JsonKey, wifiConfiguration.preSharedKey)
        json.put(HiddenNetwork_JsonKey, wifiConfiguration.hiddenSSID)
        // The mask is stored as a prefix length, not a dotted address; for example a /24 network
        // is stored as 24.
        json.put(SubNetMask_JsonKey, advanceInfoLinkAddress?.prefixLength ?: 0)
        when (wifiConfiguration.getConfigType()) {
            WifiAdvancedConfig.DHCP -> {
                // Putting null removes the key, so DHCP records carry no address, gateway or DNS
                // entries and the reads below see them as absent.
                json.put(IpAddress_JsonKey, null)
                json.put(Gateway_JsonKey, null)
                json.put(DnsServers_JsonKey, null)
            }
            WifiAdvancedConfig.STATIC -> {
                json.put(
                    IpAddress_JsonKey,
                    advanceInfoLinkAddress?.address?.hostAddress
                )
                json.put(Gateway_JsonKey, advanceInfo.gateway?.hostAddress)
                json.put(
                    DnsServers_JsonKey,
                    JSONArray(advanceInfo.dnsServers.map { it.hostAddress })
                )
            }
        }
        return json
    }

    /**
     * Converts from a JSONObject into a WifiConfiguration object.
     *
     * Note that the SSID is passed in from the call so it's easy to construct it before
     * running the conversion.
     */
    private fun fromJSON(ssid: WifiSSID, jsonObject: JSONObject): WifiConfiguration? {
        // optString returns an empty string rather than null for a missing key, so this never
        // returns null and a record without a key yields an empty pre-shared key.
        val passkey = jsonObject.optString(PreSharedKey_JsonKey) ?: return null
        val hiddenSSID = jsonObject.optBoolean(HiddenNetwork_JsonKey, false)
        val version =
            jsonObject.optInt(SerializationVersion_JsonKey, 0) // Default to version 0

        val ipAddress = getIPAddress(jsonObject)
        val subnetMask = getSubnetMask(jsonObject)
        val gateway = getGateway(jsonObject)
        val dns = getDnsServers(jsonObject)

        // When everything is basically set up as "happy defaults", save it into the
        // wifiConfiguration.
        val wifiConfiguration = WifiConfiguration()
        wifiConfiguration.SSID = ssid.value
        wifiConfiguration.preSharedKey = passkey
        wifiConfiguration.hiddenSSID = hiddenSSID

        // Advanced settings are applied only when address, mask, gateway and at least one DNS
        // server all parse; any gap, or a failed setAdvancedInfo, leaves the network on the
        // cleared (DHCP) settings.
        if (ipAddress == null ||
          subnetMask == null ||
          gateway == null ||
          dns.isEmpty() ||
          !wifiConfiguration.setAdvancedInfo(
            ipAddress,
            subnetMask,
            gateway,
            dns
          )
        ) {
            wifiConfiguration.clearAdvancedInfo()
        }

        return wifiConfiguration
    }

    // datastore abstraction
    interface DataStore {
        fun putString(key: String, value: String?)
        fun getString(key: String, defaultString: String?): String?
        fun removeString(key: String)
        fun getAllKeys(): Set<String>
        fun removeAllEntries()
    }

    /**
     * An implementation of a data store for Wi-Fi configurations backed by [EncryptedSharedPreferences].
     */
    class EncryptedPrefsDataStore(context: Context) : DataStore {
        private val masterKey =
            MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

        /**
         * Both SSID keys and JSON values are encrypted, with SIV for keys so the same SSID always
         * maps to the same stored key.
         */
        private val sharedPreferences =
            EncryptedSharedPreferences.create(
                context,
                SHARED_PREFERENCES_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )

        override fun putString(key: String, value: String?) {
            // apply() commits asynchronously; the in-memory preferences update at once, so the
            // emit that follows already sees the change.
            sharedPreferences.edit().apply {
                putString(key, value)
                apply()
            }
        }

        override fun getString(key: String, defaultString: String?): String? {
            return sharedPreferences.getString(key, defaultString)
        }

        override fun removeString(key: String) {
            sharedPreferences.edit().apply {
                remove(key)
                apply()
            }
        }

        override fun getAllKeys(): Set<String> {
            return sharedPreferences.all.keys
        }

        override fun removeAllEntries() {
            sharedPreferences.edit().apply {
                clear()
                apply()
            }
        }
    }
}
