/*
 * Scans for WiFi networks, publishes the results as a deduplicated and sorted list, and runs WiFi
 * connection attempts through WifiManager. Each connect call records the attempt, sets the
 * processing flag, resets the auth result to None and then asks WifiConfigurationUtilities to
 * connect. A receiver for supplicant state changes is given the two mutable flows. Collectors
 * started in init watch those flows to save the config on Success, log the result and drop the
 * attempt. Only one scan job runs at a time, because starting a new scan cancels the old one, and
 * saved configurations are read and written through WifiConfigurationStore.
 */
package com.stripe.core.connectivity

import android.content.Context
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager

import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.strings.surroundInDoubleQuotes

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DefaultWifiConnectionRepository(
    context: Context,
    private val wifiManager: WifiManager,
    private val wifiConfigurationStore: WifiConfigurationStore,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val signalConvertor: (Int) -> SignalStrength,
    private val logger: Log,
    private val connectivityLogger: ConnectivityLogger,
) : WifiConnectionRepository {

    /**
     * The single pending attempt, written by the connect methods and read and cleared by the init
     * collectors; a new connect call overwrites it without any check.
     */
    private var _inProcessWifiConnectionAttempt: WifiConnectionAttemptMetadata? = null

    /**
     * Holds at most one scan job; updateScanJob swaps it, and a scan coroutine that finishes
     * normally clears it.
     */
    private val _scanJob = AtomicReference<Job?>(null)

    private val _wifiScanResultsFlow = MutableStateFlow(emptyList<WifiScanResult>())
    override val wifiScanResultsFlow: StateFlow<List<WifiScanResult>> = _wifiScanResultsFlow.asStateFlow()

    private val _isWifiConnectionProcessing = MutableStateFlow(false)
    override val isWifiConnectionProcessing: StateFlow<Boolean> =
        _isWifiConnectionProcessing.asStateFlow()

    /**
     * None means the current attempt has no result yet; every connect call resets it to this
     * value.
     */
    private val _wifiAuthenticationResult = MutableStateFlow(
        WifiAuthenticationResult.None
    )

    override val wifiAuthenticationResult: StateFlow<WifiAuthenticationResult> =
        _wifiAuthenticationResult.asStateFlow()

    override val savedWifiConfigsFlow: SharedFlow<List<WifiConfiguration>> =
        wifiConfigurationStore.configuredNetworksFlow

    internal val wifiStateBroadcastReceiver: WifiStateBroadcastReceiver

    init {
        // A config is saved only once its attempt reports Success. Any non-None result is logged,
        // but only for attempts started from a scan result, because SSID/password attempts have no
        // original scan result. The attempt is dropped once its result has been handled here.
        wifiAuthenticationResult
            .onEach { authResult ->
                _inProcessWifiConnectionAttempt?.let {
                    if (authResult == WifiAuthenticationResult.Success) {
                        wifiConfigurationStore.saveWifiConfiguration(it.inProcessWifiConfig)
                    }
                    if (authResult != WifiAuthenticationResult.None) {
                        it.wifiScanResult?.originalScanResult?.let { scanResult ->
                            connectivityLogger.logWifiConnectionEventAttempt(
                                scanResult = scanResult,
                                result = authResult
                            )
                        }
                        _inProcessWifiConnectionAttempt = null
                    }
                }
            }.launchIn(CoroutineScope(coroutineDispatcher))

        // Every result, the receiver's timeout included, is set before processing ends, so the
        // attempt is dropped here only if processing ends with no result; whichever collector runs
        // first, the auth-result collector still finds it.
        isWifiConnectionProcessing
            .onEach { isProcessing ->
                if (!isProcessing && wifiAuthenticationResult.value == WifiAuthenticationResult.None) {
                    _inProcessWifiConnectionAttempt = null
                }
            }.launchIn(CoroutineScope(coroutineDispatcher))

        // The receiver gets the mutable flows rather than the read-only views, so it is what moves
        // processing and the auth result forward.
        wifiStateBroadcastReceiver = WifiStateBroadcastReceiver(
            _isWifiConnectionProcessing,
            _wifiAuthenticationResult,
            logger
        )
        // The context is used only for this registration and is not kept.
        context.registerReceiver(
            wifiStateBroadcastReceiver,
            IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        )
    }

    /**
     * WifiManager.scanResults returns the platform's last cached results without starting a scan,
     * and the list replaces the flow value as a whole.
     */
    override suspend fun refreshWifiScanResults() =
        withContext(coroutineDispatcher) {
            _wifiScanResultsFlow.value = transformScanResults(wifiManager.scanResults)
        }

    @Suppress("DEPRECATION")
    override suspend fun scanForWifiNetworks() {
        // Clearing first also cancels a scan still running, so two retry loops never share the
        // counters below.
        updateScanJob()
        // The scan coroutine works by retrying 5 times over the course of 5 seconds until it is
        // able to successfully start a scan. If that all fails we shouldn't try anything else.
        logger.d("Initiating WiFi network scan")
        val startedScan = AtomicBoolean(false)
        val attemptCount = AtomicInteger(0)
        val scanCoroutine = CoroutineScope(coroutineDispatcher).launch {
            // getAndIncrement compares the old count. A scan that succeeds on the first try leaves
            // the count at 1. Five failures take it to 6, because the final check also increments,
            // so the abort message subtracts one and reports 5.
            while (!startedScan.get() && attemptCount.getAndIncrement() < 5) {
                startedScan.set(wifiManager.startScan())
                // This is in the scanning coroutine so should not need dispatchers.IO
                delay(1_000)
            }
            if (startedScan.get()) {
                logger.d("Successfully started WiFi scan after $attemptCount attempt(s)")
            } else {
                logger.d("Aborted WiFi scan after ${attemptCount.get() - 1} failed attempts")
            }
            // A cancelled scan throws at delay and never gets here, so it cannot clear the job
            // that replaced it.
            _scanJob.set(null)
        }

        // The job is registered only after launch, so the next call to scanForWifiNetworks can
        // find it and cancel it.
        updateScanJob(scanCoroutine)
    }

    private fun updateScanJob(newJob: Job? = null) {
        // will cancel an existing scan job if one is running, so the older scan is dropped
        _scanJob.getAndSet(newJob)?.let {
            it.cancel()
            logger.d("Existing WiFi scan cancelled.")
        }
    }

    override suspend fun connectToWifiNetworkWithWPASecurity(
        networkName: String,
        password: String,
        isHidden: Boolean
    ) = withContext(coroutineDispatcher) {
        // An attempt started from an SSID and password has no scan result, so its outcome is saved
        // but not logged.
        val newConfig = WifiConfigurationUtilities.wifiConfigFromSSIDAndPassword(
            networkName,
            password,
            isHidden
        )
        _inProcessWifiConnectionAttempt = WifiConnectionAttemptMetadata(inProcessWifiConfig = newConfig)
        connectToWifiNetwork(newConfig)
    }

    override suspend fun connectToWifiNetwork(
        wifiScanResult: WifiScanResult,
        password: String
    ) = withContext(coroutineDispatcher) {
        // Unsupported security returns before any attempt is recorded, so the processing flag and
        // the auth result stay as they were.
        if (wifiScanResult.security == WifiSecurity.UNSUPPORTED) return@withContext
        connectToSupportedWifiNetwork(wifiScanResult, password)
    }

    private suspend fun connectToSupportedWifiNetwork(
        wifiScanResult: WifiScanResult,
        password: String?
    ) {
        val newConfig = WifiConfigurationUtilities.wifiConfigFromWifiScanResult(
            wifiScanResult = wifiScanResult,
            password = password
        )
        // The scan result is kept so that the init collector can log the event against the
        // original ScanResult.
        _inProcessWifiConnectionAttempt = WifiConnectionAttemptMetadata(
            inProcessWifiConfig = newConfig,
            wifiScanResult = wifiScanResult
        )
        connectToWifiNetwork(newConfig)
    }

    override suspend fun connectToWifiNetwork(wifiConfiguration: WifiConfiguration) {
        withContext(coroutineDispatcher) {
            // Resetting to None lets a second Success count as a new value. A StateFlow skips a
            // value equal to its current one, so without the reset a repeated Success would never
            // reach the collector and the config would not be saved. A direct call with only a
            // WifiConfiguration records no attempt here.
            _isWifiConnectionProcessing.value = true
            _wifiAuthenticationResult.value = WifiAuthenticationResult.None
            WifiConfigurationUtilities.connectToNetwork(wifiManager, wifiConfiguration)
        }
    }

    override fun transformScanResults(scanResults: List<ScanResult>): List<WifiScanResult> {
        // Example: for Home with level 2, Home with level 3, and Cafe with level 3, the ascending
        // sort and associateBy keep only the last Home, which has level 3. The level-3 group is
        // then sorted by quoted SSID, which gives Cafe and then Home. The blank check runs on the
        // raw SSID, before the quotes are added.
        return scanResults
            .filter { it.SSID.isNotBlank() } // filter out hidden SSIDs
            .map {
                WifiScanResult(
                    ssid = WifiSSID(it.SSID.surroundInDoubleQuotes()),
                    security = WifiSecurity.fromCapabilities(it.capabilities),
                    signalStrength = signalConvertor(it.level),
                    originalScanResult = it
                )
            }
            .sortedBy { it.signalStrength.level }
            // ensure unique SSIDs only (keep single highest level for SSID)
            .associateBy { it.ssid.value }
            .values
            // sort by highest signal strength and then SSID alphabetically
            .groupBy { it.signalStrength.level }
            .let { groupBySignalStrength ->
                groupBySignalStrength.keys.sortedDescending().flatMap { signalStrength ->
                    groupBySignalStrength[signalStrength].orEmpty().sortedBy { it.ssid.value }
                }
            }
    }

    override fun getWifiConfiguration(wifiSSID: WifiSSID): WifiConfiguration? =
        wifiConfigurationStore.getWifiConfiguration(wifiSSID)

    /**
     * The config is written to the store only, and WifiManager is not called.
     */
    override fun updateWifiConfiguration(wifiConfiguration: WifiConfiguration) {
        wifiConfigurationStore.saveWifiConfiguration(wifiConfiguration)
    }

    override suspend fun forgetWifiConfiguration(wifiConfiguration: WifiConfiguration) {
        withContext(coroutineDispatcher) {
            // The platform forgets the network first, and only then is the store entry removed.
            WifiConfigurationUtilities.forgetWifiConfiguration(wifiManager, wifiConfiguration)
            wifiConfigurationStore.forgetWifiConfiguration(wifiConfiguration)
        }
    }

    /**
     * wifiScanResult is null for attempts built from an SSID and password.
     */
    private data class WifiConnectionAttemptMetadata(
        val inProcessWifiConfig: WifiConfiguration,
        val wifiScanResult: WifiScanResult? = null
    )
}
