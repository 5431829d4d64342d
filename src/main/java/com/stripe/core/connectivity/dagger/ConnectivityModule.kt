package com.stripe.core.connectivity.dagger

import android.content.Context
import android.net.wifi.WifiManager
import com.stripe.core.connectivity.ArmadaNetworkConnectivityRepository
import com.stripe.core.connectivity.ConnectivityLogger
import com.stripe.core.connectivity.ConnectivityRepository
import com.stripe.core.connectivity.DefaultWifiConnectionRepository
import com.stripe.core.connectivity.SignalStrength
import com.stripe.core.connectivity.WifiConfigurationStore
import com.stripe.core.connectivity.WifiConnectionRepository
import com.stripe.jvmcore.logging.StructuredEventLogger
import com.stripe.jvmcore.logging.terminal.log.Log
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/**
 * Clamping to -100..-55 gives (rssi + 100) * 4 / 45 in 0..4. For example, -70 dBm gives 30 * 4 /
 * 45 = 2, and -40 dBm clamps to 45 * 4 / 45 = 4. SignalStrength therefore needs at least five
 * values in that order.
 */
@Module
object ConnectivityModule {
    /**
     * One logger per component, running on the shared app scope and reading the same repository
     * and store as the Wi-Fi repository.
     */
    @Provides
    @Singleton
    fun provideConnectivityLogger(
        connectivityRepository: ConnectivityRepository,
        wifiConnectConfigurationStore: WifiConfigurationStore,
        structuredEventLogger: StructuredEventLogger,
        appScope: CoroutineScope
    ) = ConnectivityLogger(connectivityRepository, wifiConnectConfigurationStore, structuredEventLogger, appScope)

    /**
     * Unscoped, so each injection builds a new ArmadaNetworkConnectivityRepository over the shared
     * ConnectivityRepository.
     */
    @Provides
    fun provideNetworkConnectivityRepository(
        connectivityRepository: ConnectivityRepository,
        okHttpClient: OkHttpClient
    ) = ArmadaNetworkConnectivityRepository(connectivityRepository, okHttpClient)

    /** RSSI becomes bars on a linear scale from -100 dBm (none) to -55 dBm (full). */
    @Provides
    @Singleton
    @JvmName("providesWifiConnectionRepository\$connectivity_release")
    internal fun providesWifiConnectionRepository(
        context: Context,
        wifiManager: WifiManager,
        wifiConfigurationStore: WifiConfigurationStore,
        coroutineDispatcher: CoroutineDispatcher,
        connectivityLogger: ConnectivityLogger
    ): WifiConnectionRepository = DefaultWifiConnectionRepository(
        context,
        wifiManager,
        wifiConfigurationStore,
        coroutineDispatcher,
        { rssi -> SignalStrength.values()[(rssi.coerceIn(-100, -55) + 100) * 4 / 45] },
        Log.getLogger(DefaultWifiConnectionRepository::class.java),
        connectivityLogger
    )
}
