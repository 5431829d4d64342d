package com.stripe.core.connectivity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import com.stripe.core.connectivity.WifiConfigurationUtilities.getConfigType
import com.stripe.core.connectivity.WifiConfigurationUtilities.setAdvancedInfo
import com.stripe.cots.CotsApplication
import java.net.Inet4Address
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class ConnectivityTest {
    private val app = RuntimeEnvironment.getApplication() as CotsApplication
    private val graph = app.connectivityComponent
    private val store = graph.wifiConfigurationStore()
    private val wifi = app.getSystemService(WifiManager::class.java)!!

    private fun ip(text: String) = InetAddress.getByName(text) as Inet4Address
    /**
     * The flow must replay its latest list, or replayCache is empty and the index fails. SSIDs
     * come back quoted.
     */
    private fun stored() = store.configuredNetworksFlow.replayCache[0].map { it.SSID }

    /**
     * Saves finish off the test thread, so this polls for up to 15 s, idling the main looper each
     * round. The final assert turns a timeout into a failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun events() = ShadowLog.getLogsForTag("StructuredEventLogger")

    /**
     * Idling after each broadcast makes the receiver see the states one by one, in order.
     */
    private fun supplicant(vararg states: SupplicantState) = states.forEach {
        app.sendBroadcast(Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_STATE, it as android.os.Parcelable))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun storeKeepsStaticAndDhcpNetworksUntilForgotten() {
        val office = WifiConfigurationUtilities.wifiConfigFromSSIDAndPassword("Office", "pw", false)
        // A prefix length of 24 becomes the mask 255.255.255.0.
        office.setAdvancedInfo(ip("192.168.1.50"), SubnetMaskUtilities.prefixLengthToInetAddress(24), ip("192.168.1.1"), listOf(ip("8.8.8.8"), ip("1.1.1.1")))
        store.saveWifiConfiguration(office)
        store.saveWifiConfiguration(WifiConfigurationUtilities.wifiConfigFromSSIDAndPassword("Home", "pw2", true))

        // Keys are the quoted SSID, as WifiConfiguration writes it.
        val ssid = WifiSSID("\"Office\"")
        assertEquals(WifiAdvancedConfig.STATIC, store.getWifiConfiguration(ssid)!!.getConfigType())
        assertEquals("192.168.1.50", store.getIPAddress(ssid)!!.hostAddress)
        assertEquals("255.255.255.0", store.getSubnetMask(ssid)!!.hostAddress)
        assertEquals("192.168.1.1", store.getGateway(ssid)!!.hostAddress)
        assertEquals(listOf("8.8.8.8", "1.1.1.1"), store.getDnsServers(ssid).map { it.hostAddress })
        val home = store.getWifiConfiguration(WifiSSID("\"Home\""))!!
        assertEquals(WifiAdvancedConfig.DHCP, home.getConfigType())
        assertTrue(home.hiddenSSID)
        // The pre-shared key is stored wrapped in quotes.
        assertEquals("\"pw2\"", home.preSharedKey)

        // Forgetting removes only that network's entry.
        store.forgetWifiConfiguration(office)
        assertEquals(listOf("\"Home\""), stored())
        store.removeAllEntries()
        assertEquals(emptyList<String>(), stored())
    }

    @Test
    fun aStaticRecordWithAnAddressThatIsNotIpv4FallsBackToDhcp() {
        val values = mutableMapOf<String, String?>()
        val memory = object : WifiConfigurationStore.DataStore {
            override fun putString(key: String, value: String?) { values[key] = value }
            override fun getString(key: String, defaultString: String?) = values[key] ?: defaultString
            override fun removeString(key: String) { values.remove(key) }
            override fun getAllKeys() = values.keys.toSet()
            override fun removeAllEntries() = values.clear()
        }
        // The gateway and the first DNS server are not IPv4. Both are dropped, and with no gateway
        // the static record reads as DHCP.
        values["\"X\""] = """{"pre_shared_key":"k","subnet_mask":24,"ip_address":"10.0.0.5","gateway":"::1","dns_servers":["::2","9.9.9.9"]}"""
        val own = WifiConfigurationStore(memory)
        val x = WifiSSID("\"X\"")
        assertEquals(listOf("9.9.9.9"), own.getDnsServers(x).map { it.hostAddress })
        assertNull(own.getGateway(x))
        assertEquals(WifiAdvancedConfig.DHCP, own.getWifiConfiguration(x)!!.getConfigType())
    }

    @Test
    fun scanKeepsTheStrongestOfEachNamedNetworkSortedBySignalThenName() {
        // Duplicate names keep their strongest reading, so Cafe keeps -50. The empty SSID is
        // dropped.
        val seen = listOf("Cafe" to -70, "Lab" to -60, "Cafe" to -50, "Corp" to -40, "" to -30, "Bar" to -60).map { (name, rssi) ->
            ScanResult().apply { SSID = name; level = rssi; capabilities = if (name == "Corp") "[WPA2-EAP-CCMP]" else "[WPA2-PSK-CCMP]" }
        }
        val results = graph.wifiConnectionRepository().transformScanResults(seen)
        // Results sort by signal bucket, then name, not by raw level. Cafe at -50 precedes Corp at
        // -40.
        assertEquals(
            listOf("\"Cafe\" EXCELLENT -50", "\"Corp\" EXCELLENT -40", "\"Bar\" GOOD -60", "\"Lab\" GOOD -60"),
            results.map { "${it.ssid.value} ${it.signalStrength} ${it.originalScanResult!!.level}" }
        )
        // The EAP network is marked UNSUPPORTED but still listed.
        assertEquals(WifiSecurity.UNSUPPORTED, results[1].security)
    }

    @Test
    fun supplicantStatesGiveTheAuthenticationResultAndSuccessSavesTheNetwork() {
        val repository = graph.wifiConnectionRepository()
        runBlocking { repository.connectToWifiNetworkWithWPASecurity("Cafe", "pw", false) }
        assertEquals(listOf("\"Cafe\""), wifi.configuredNetworks.map { it.SSID })
        // ASSOCIATING, FOUR_WAY_HANDSHAKE and then COMPLETED count as success.
        supplicant(SupplicantState.ASSOCIATING, SupplicantState.FOUR_WAY_HANDSHAKE, SupplicantState.COMPLETED)
        assertEquals(WifiAuthenticationResult.Success, repository.wifiAuthenticationResult.value)
        // The successful network is saved asynchronously.
        waitFor { stored() == listOf("\"Cafe\"") }

        val cases = listOf(
            SupplicantState.FOUR_WAY_HANDSHAKE to WifiAuthenticationResult.InvalidPassword,
            SupplicantState.SCANNING to WifiAuthenticationResult.InvalidSsid
        )
        for ((before, result) in cases) {
            runBlocking { repository.connectToWifiNetworkWithWPASecurity("Lab", "x", false) }
            // DISCONNECTED after the handshake means a bad password, and after SCANNING a bad
            // SSID. Either outcome ends processing.
            supplicant(before, SupplicantState.DISCONNECTED)
            assertEquals(result, repository.wifiAuthenticationResult.value)
            assertTrue(!repository.isWifiConnectionProcessing.value)
        }
        runBlocking { repository.connectToWifiNetworkWithWPASecurity("Lab", "x", false) }
        // DISCONNECTED right after ASSOCIATING decides nothing. The attempt stays open until 7.5 s
        // pass and it times out as UnknownError.
        supplicant(SupplicantState.ASSOCIATING, SupplicantState.DISCONNECTED)
        assertTrue(repository.isWifiConnectionProcessing.value)
        ShadowLooper.idleMainLooper(7_500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(WifiAuthenticationResult.UnknownError, repository.wifiAuthenticationResult.value)
        // Failed attempts save nothing, so only Cafe remains.
        assertEquals(listOf("\"Cafe\""), stored())
    }

    @Test
    fun linkChangesAndConnectionAttemptsAreLoggedAsStructuredEvents() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Registration of the four callbacks is asynchronous, so the events could be missed
        // without this wait.
        waitFor { connectivity.networkCallbacks.size == 4 }
        val network = ShadowNetwork.newInstance(7)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        connectivity.setNetworkCapabilities(network, caps)
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Cafe") })
        val before = events().size
        // The first onAvailable logs one event carrying the connected SSID.
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        waitFor { events().size == before + 1 }
        connectivity.networkCallbacks.forEach {
            it.onLinkPropertiesChanged(network, LinkProperties().apply { interfaceName = "wlan0" })
            it.onAvailable(network)
            it.onLost(network)
        }
        // The link change, the second availability and the loss add three more events.
        waitFor { events().size == before + 4 }
        val logged = events().drop(before).joinToString { it.msg }
        for (part in listOf("rcv_wifi_connection=WifiConnection{ssid=\"Cafe\"", "interface_name=wlan0", "wifi_connectivity_changed", "network_lost")) {
            assertTrue(part, part in logged)
        }

        val repository = graph.wifiConnectionRepository()
        val scanned = repository.transformScanResults(listOf(ScanResult().apply { SSID = "Cafe"; BSSID = "02:00:00:00:00:01"; capabilities = "[WPA2-PSK]" }))
        runBlocking { repository.connectToWifiNetwork(scanned[0], "wrong") }
        supplicant(SupplicantState.FOUR_WAY_HANDSHAKE, SupplicantState.DISCONNECTED)
        waitFor { events().size == before + 5 }
        // A failed attempt is logged at ERROR with the scan result's BSSID and capabilities. The
        // brackets appear backslash-escaped in the message.
        assertEquals(android.util.Log.ERROR, events().last().type)
        assertTrue("scan_result_bssid=02:00:00:00:00:01, scan_result_capabilities=\\[WPA2-PSK\\], result=InvalidPassword" in events().last().msg)
        // An attempt that gets no answer from the supplicant ends with the timeout's UnknownError, logged like any other.
        runBlocking { repository.connectToWifiNetwork(scanned[0], "wrong") }
        supplicant(SupplicantState.ASSOCIATING, SupplicantState.DISCONNECTED)
        ShadowLooper.idleMainLooper(7_500, java.util.concurrent.TimeUnit.MILLISECONDS)
        waitFor { events().size == before + 6 }
        assertTrue("result=UnknownError" in events().last().msg)
    }
}
