package com.stripe.core.connectivity

import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Abstraction for initiating Wi-Fi connection and listening for Wi-Fi connection/scan/saved networks results.
 */
interface WifiConnectionRepository {
    /*
     * Connect to a Wi-Fi network given the Wi-Fi [WifiConfiguration].
     */
    suspend fun connectToWifiNetwork(wifiConfiguration: WifiConfiguration)

    /**
     * Connect to Wi-Fi [WifiScanResult] with user entered password.
     */
    suspend fun connectToWifiNetwork(wifiScanResult: WifiScanResult, password: String)

    /**
     * Connect to Wi-Fi Network with ssid, [networkName], using the WPA security protocol and the provided [password]. Additionally, indicate if the network is
     * [isHidden].
     */
    suspend fun connectToWifiNetworkWithWPASecurity(networkName: String, password: String, isHidden: Boolean)

    /**
     * Forget an already connected [WifiConfiguration]
     */
    suspend fun forgetWifiConfiguration(wifiConfiguration: WifiConfiguration)

    /**
     * Scans for Wi-Fi networks.
     */
    suspend fun scanForWifiNetworks()

    /**
     * A [StateFlow] which emits the network auth result update updates to listeners.
     */
    val wifiAuthenticationResult: StateFlow<WifiAuthenticationResult>

    /**
     * Retrieves a flow of the most recent [WifiScanResult]s.
     */
    val wifiScanResultsFlow: StateFlow<List<WifiScanResult>>

    /**
     * Refresh the Wi-Fi scan results.
     */
    suspend fun refreshWifiScanResults()

    /**
     * Transform Android's [ScanResult]s into [WifiScanResult]
     */
    fun transformScanResults(scanResults: List<ScanResult>): List<WifiScanResult>

    /**
     * Retrieves a flow of the [WifiConfiguration]s internally stored.
     */
    val savedWifiConfigsFlow: Flow<List<WifiConfiguration>>

    /**
     * Retrieves the boolean state of whether any connection is being processed.
     */
    val isWifiConnectionProcessing: StateFlow<Boolean>

    /**
     * Tries to find the internal wifi configuration. This may return `null`
     * if the list of configured networks does not have the given SSID
     */
    fun getWifiConfiguration(wifiSSID: WifiSSID): WifiConfiguration?

    /**
     * Update the [WifiConfiguration] if it is already in the list of managed wifi configurations
     * stored by `this`.
     */
    fun updateWifiConfiguration(wifiConfiguration: WifiConfiguration)
}
