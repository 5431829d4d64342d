/*
 * Turns connectivity changes reported by ConnectivityRepository into structured network
 * connectivity events for StructuredEventLogger. init starts four collectors in appScope: wifi
 * status, ethernet status, and the link properties of each type. Each handler builds an Event, and
 * logEvent wraps it with a wifi or ethernet Context before logging it. The wifi status path
 * remembers the previous WifiConnection so that a repeat with the same SSID is logged as a
 * properties change rather than a new connection. Wifi connection attempts take a separate path:
 * callers pass a scan result and an outcome to logWifiConnectionEventAttempt.
 */
package com.stripe.core.connectivity

import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration

import com.stripe.jvmcore.logging.StructuredEventLogger
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.EventData
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.Metadata
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.network_connectivity.Context
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.network_connectivity.EthernetContext
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.network_connectivity.Event
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.network_connectivity.NetworkConnected
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.network_connectivity.NetworkConnectivityEvent
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.network_connectivity.NetworkLost
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.network_connectivity.NetworkPropertiesChanged
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.network_connectivity.WifiConnectionAttempt
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.network_connectivity.WifiConnectivityChanged
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.network_connectivity.WifiContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Logger for wifi and other link properties events, using the structured
 * [StructuredEventLogger].
 */
class ConnectivityLogger(
  private val connectivityRepository: ConnectivityRepository,
  private val wifiConnectConfigurationStore: WifiConfigurationStore,
  private val structuredEventLogger: StructuredEventLogger,
  private val appScope: CoroutineScope
) {
  /**
   * Previous wifi status, written only by onWifiConnectionStatusChanged. It starts null, so the
   * first wifi status can never count as a same-SSID change.
   */
  private var lastKnownWifiEvent: WifiConnection? = null

  /**
   * Each launchIn starts a collector that runs until appScope is cancelled. Calling init a second
   * time would start a second set of collectors, and every change would then be logged twice.
   */
  fun init() {
    connectivityRepository.wifiConnectionFlow
      .onEach(this::onWifiConnectionStatusChanged)
      .launchIn(appScope)

    connectivityRepository.getNetworkLinkPropertiesFlow(ConnectivityType.WIFI)
      .onEach(this::onWifiNetworkLinkPropertiesChanged)
      .launchIn(appScope)

    connectivityRepository.ethernetConnectionFlow
      .onEach(this::onEthernetConnectionStatusChanged)
      .launchIn(appScope)

    connectivityRepository.getNetworkLinkPropertiesFlow(ConnectivityType.ETHERNET)
      .onEach(this::onEthernetNetworkLinkPropertiesChanged)
      .launchIn(appScope)
  }

  @Suppress("ControlFlowWithEmptyBody")
  private fun onWifiConnectionStatusChanged(wifiConnection: WifiConnection) {
    // This function should log a connectivity changed event if the ssid does not change.
    val lastSsid = (lastKnownWifiEvent as? WifiConnection.Connected)?.ssid?.value
    // Both sides must be Connected with equal SSID values. For example, Connected "A" then
    // Connected "A" logs a properties change. Connected "A" then Connected "B" logs
    // NetworkConnected. Disconnected then Connected "A" also logs NetworkConnected, because
    // lastSsid is null.
    if (lastSsid != null &&
      lastSsid == (wifiConnection as? WifiConnection.Connected)?.ssid?.value) {
      // Only a Connected value reaches this branch, because its SSID has to match.
      logWifiConnectionPropertiesChangedEvent(wifiConnection)
    } else {
      logWifiConnectionEvent(wifiConnection)
    }
    // Stored after logging and for every status, Unknown included. So Connected "A", then Unknown,
    // then Connected "A" logs the last one as a new connection.
    lastKnownWifiEvent = wifiConnection
  }

  private fun logWifiConnectionPropertiesChangedEvent(
    wifiConnection: WifiConnection
  ) {
    logEvent(
      Event(
        wifi_connectivity_changed = WifiConnectivityChanged(
          network_details = toProto(
            wifiConnection,
            wifiConnectConfigurationStore
          )
        )
      ),
      ConnectivityType.WIFI
    )
  }

  private fun logWifiConnectionEvent(wifiConnection: WifiConnection) {
    // Connected becomes NetworkConnected carrying the wifi details, and Disconnected becomes
    // NetworkLost. Unknown returns early, and nothing is logged.
    val event = when (wifiConnection) {
      is WifiConnection.Connected -> {
        Event(
          network_connected = NetworkConnected(
            rcv_wifi_connection = toProto(
              wifiConnection,
              wifiConnectConfigurationStore
            )
          )
        )
      }
      is WifiConnection.Disconnected -> {
        Event(
          network_lost = NetworkLost()
        )
      }
      is WifiConnection.Unknown -> return
    }
    logEvent(
      event,
      ConnectivityType.WIFI
    )
  }

  private fun onWifiNetworkLinkPropertiesChanged(linkProperties: NetworkLinkProperties?) {
    onNetworkLinkPropertiesChanged(linkProperties, ConnectivityType.WIFI)
  }

  private fun onEthernetNetworkLinkPropertiesChanged(
    linkProperties: NetworkLinkProperties?
  ) {
    onNetworkLinkPropertiesChanged(linkProperties, ConnectivityType.ETHERNET)
  }

  private fun onNetworkLinkPropertiesChanged(
    linkProperties: NetworkLinkProperties?,
    connectivityType: ConnectivityType
  ) {
    // A null value produces no event.
    linkProperties ?: return
    // The event is sent even when the properties equal the previous ones, because this path keeps
    // no earlier state.
    logEvent(
      Event(
        network_properties_changed = NetworkPropertiesChanged(
          network_properties = toProto(linkProperties)
        )
      ),
      connectivityType
    )
  }

  private fun onEthernetConnectionStatusChanged(
    ethernetConnection: EthernetConnection
  ) {
    // Mirrors the wifi mapping, except that Connected carries an empty ethernet connection message
    // with no details. There is also no same-network check here. Unknown returns without logging.
    val event = when (ethernetConnection) {
      is EthernetConnection.Connected -> {
        Event(
          network_connected = NetworkConnected(
            ethernet_connection = com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.network_connectivity.EthernetConnection()
          )
        )
      }
      is EthernetConnection.Disconnected -> {
        Event(
          network_lost = NetworkLost()
        )
      }
      is EthernetConnection.Unknown -> return
    }

    logEvent(
      event,
      ConnectivityType.ETHERNET
    )
  }

  private fun logEvent(event: Event, connectivityType: ConnectivityType) {
    // The wifi context reads the repository's MAC addresses and connected configuration at the
    // moment of logging, not at the moment the change happened.
    val context = when (connectivityType) {
      ConnectivityType.WIFI -> makeWifiContext(
        connectivityRepository.wifiMacAddress,
        connectivityRepository.routerMacAddress,
        connectivityRepository.connectedWifiConfiguration
      )
      ConnectivityType.ETHERNET -> makeEthernetContext()
    }

    // Every event from this path carries the context chosen above and this class's name, with no
    // level given.
    structuredEventLogger.log(
      data = EventData(
        network_connectivity = NetworkConnectivityEvent(
          context = context,
          event = event
        )
      ),
      className = ConnectivityLogger::class.java.name
    )
  }

  /**
   * Logs directly, without the Context that logEvent attaches. The level is INFO for Success and
   * ERROR for every other result. None is dropped before anything is built. The SSID, BSSID and
   * capabilities are copied straight from the ScanResult.
   */
  @Suppress("UnusedPrivateMember")
  fun logWifiConnectionEventAttempt(
    scanResult: ScanResult,
    result: WifiAuthenticationResult
  ) {
    // A "None" result is not logged
    if (result == WifiAuthenticationResult.None) {
      return
    }
    structuredEventLogger.log(
      data = EventData(
        network_connectivity = NetworkConnectivityEvent(
          event = Event(
            wifi_connection_attempt = WifiConnectionAttempt(
              scan_result_ssid = scanResult.SSID,
              scan_result_bssid = scanResult.BSSID,
              scan_result_capabilities = scanResult.capabilities,
              result = result.name
            )
          )
        )
      ),
      className = ConnectivityLogger::class.java.name,
      level = if (result == WifiAuthenticationResult.Success) {
        Metadata.Level.INFO
      } else {
        Metadata.Level.ERROR
      }
    )
  }

  companion object {
    /**
     * Both MAC addresses pass through as given. Each allowed_* list comes from
     * WifiConfigurationUtilities applied to the configuration. When the configuration is null, all
     * five lists are empty rather than absent.
     */
    @Suppress("NestedBlockDepth")
    internal fun makeWifiContext(
      wifiMacAddress: String,
      routerMacAddress: String,
      wifiConfiguration: WifiConfiguration?
    ): Context {
      return Context(
        wifi_context = WifiContext(
          mac_address = wifiMacAddress,
          router_mac_address = routerMacAddress,
          allowed_key_mgmt = wifiConfiguration?.let {
            WifiConfigurationUtilities.getSupportedKeys(it)
          } ?: emptyList(),
          allowed_protocols = wifiConfiguration?.let {
            WifiConfigurationUtilities.getSupportedProtocols(it)
          } ?: emptyList(),
          allowed_auth_algorithms = wifiConfiguration?.let {
            WifiConfigurationUtilities.getAuthAlgorithms(it)
          } ?: emptyList(),
          allowed_pairwise_ciphers = wifiConfiguration?.let {
            WifiConfigurationUtilities.getPairwiseCiphers(it)
          } ?: emptyList(),
          allowed_group_ciphers = wifiConfiguration?.let {
            WifiConfigurationUtilities.getGroupCiphers(it)
          } ?: emptyList()
        )
      )
    }

    /**
     * The ethernet context sets no fields, so ethernet events carry only the fact that they are
     * ethernet.
     */
    internal fun makeEthernetContext(): Context {
      return Context(
        ethernet_context = EthernetContext()
      )
    }
  }
}
