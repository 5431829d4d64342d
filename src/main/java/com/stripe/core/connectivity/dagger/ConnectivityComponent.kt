package com.stripe.core.connectivity.dagger

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.stripe.core.connectivity.AndroidConnectivityRepository
import com.stripe.core.connectivity.ConnectivityLogger
import com.stripe.core.connectivity.ConnectivityRepository
import com.stripe.core.connectivity.WifiConfigurationStore
import com.stripe.core.connectivity.WifiConnectionRepository
import com.stripe.jvmcore.dagger.ForApplication
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executors
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The app's Wi-Fi and connectivity graph.
 */
@Singleton
@Component(modules = [ConnectivityModule::class, ConnectivityComponent.PlatformModule::class])
interface ConnectivityComponent {
    /**
     * Held per component, so every caller gets the same store that the logger and the Wi-Fi
     * repository share.
     */
    fun wifiConfigurationStore(): WifiConfigurationStore

    fun wifiConnectionRepository(): WifiConnectionRepository

    fun connectivityLogger(): ConnectivityLogger

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance @ForApplication context: Context): ConnectivityComponent
    }

    /** Android's services and the threads the graph runs on. */
    @Module
    object PlatformModule {
        @Provides
        fun provideContext(@ForApplication context: Context): Context = context

        /**
         * Unscoped, so every request calls getSystemService again. The !! throws
         * NullPointerException when the device has no Wi-Fi service.
         */
        @Provides
        fun provideWifiManager(context: Context): WifiManager = context.getSystemService(WifiManager::class.java)!!

        /**
         * The ConnectivityManager !! throws NullPointerException if the service is absent, at the
         * first request rather than when the component is built.
         */
        @Provides
        @Singleton
        fun provideConnectivityRepository(context: Context, wifiManager: WifiManager): ConnectivityRepository =
            AndroidConnectivityRepository(context.getSystemService(ConnectivityManager::class.java)!!, wifiManager)

        /** One thread, so the Wi-Fi repository's collectors see its state changes in the order made. */
        @Provides
        @Singleton
        fun provideCoroutineDispatcher(): CoroutineDispatcher =
            Executors.newSingleThreadExecutor { Thread(it, "wifi").apply { isDaemon = true } }.asCoroutineDispatcher()

        /**
         * With SupervisorJob, a failing child cancels neither the scope nor its siblings, so one
         * failed logging coroutine leaves the others running.
         */
        @Provides
        @Singleton
        fun provideAppScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }
}
