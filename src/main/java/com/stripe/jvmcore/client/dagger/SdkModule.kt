package com.stripe.jvmcore.client.dagger

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.wire.WireJsonAdapterFactory
import com.stripe.core.time.DefaultClock
import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.crpcclient.CrpcRequestContext
import com.stripe.jvmcore.device.DeviceInfoRepository
import com.stripe.jvmcore.environment.EnvironmentProvider
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.jvmcore.loggingmodels.TraceLogger
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.jvmcore.restclient.RestClient
import com.stripe.offlinemode.forwarding.DefaultOfflinePaymentService
import com.stripe.offlinemode.forwarding.OfflinePaymentService
import com.stripe.offlinemode.helpers.OfflineConfigHelper
import com.stripe.proto.model.common.VersionInfoPb
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.DiscreteScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.OfflineDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.StageScope
import com.stripe.stripeterminal.external.models.NetworkStatus
import com.stripe.stripeterminal.internal.common.deviceinfo.getDeviceUuid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * What the SDK graph takes from the app: its context and settings, and the objects no committed
 * factory makes. The payments API's base URL is the system property [API_BASE_URL_PROPERTY].
 */
class SdkModule(private val context: Context) {
    /**
     * The Wire factory is added first so proto messages use it. KotlinJsonAdapterFactory is added
     * last, so it handles only types no earlier adapter claims. Dates are read and written as RFC
     * 3339, and nullSafe lets null dates through.
     */
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(WireJsonAdapterFactory())
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .addLast(KotlinJsonAdapterFactory())
        .build()

    fun provideGson(): Gson = Gson()

    fun provideClock(): DefaultClock = DefaultClock()

    /**
     * One daemon thread named log-flusher runs tasks one at a time, in order, and does not keep
     * the JVM alive.
     */
    fun provideScheduledExecutorService(): ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor { Thread(it, "log-flusher").apply { isDaemon = true } }

    /**
     * The property is read on every call, so it may be set after the graph is built. While it is
     * unset, each call throws.
     */
    fun provideEnvironmentProvider(): EnvironmentProvider = EnvironmentProvider {
        System.getProperty(API_BASE_URL_PROPERTY) ?: throw IllegalStateException("$API_BASE_URL_PROPERTY is not set")
    }

    fun provideMainlandBaseUrlProvider(environmentProvider: EnvironmentProvider): RestClient.BaseUrlProvider =
        RestClient.BaseUrlProvider { environmentProvider.getApiBaseUrl() }

    fun provideCrpcRequestContextProvider(
        deviceInfoRepository: DeviceInfoRepository,
        versionInfo: VersionInfoPb
    ): CrpcClient.CrpcRequestContextProvider = CrpcClient.CrpcRequestContextProvider {
        // Device info is rebuilt on each request from the current device id.
        CrpcRequestContext("", deviceInfoRepository.getDeviceInfo(getDeviceUuid(context)), versionInfo)
    }

    fun provideClientType(): VersionInfoPb.ClientType = VersionInfoPb.ClientType.ANDROID_SDK

    /**
     * A null versionName becomes an empty string.
     */
    fun provideVersionName(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    /** Online while the platform has an active network. */
    fun provideNetworkStatusFlow(): Flow<NetworkStatus> = flow {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // The flow emits one value, read when it is collected, and then completes. A missing
        // ConnectivityManager counts as offline.
        emit(if (connectivity?.activeNetwork != null) NetworkStatus.ONLINE else NetworkStatus.OFFLINE)
    }

    fun provideOfflineStageLogger(builder: HealthLoggerBuilder): HealthLogger<OfflineDomain, OfflineDomain.Builder, StageScope, StageScope.Builder> =
        offlineDomain(builder).ScopedBuilder(StageScope::class.java, StageScope.Builder::class.java) { domain, scope -> domain.stage(scope) }.build()

    fun provideOfflineDiscreteLogger(builder: HealthLoggerBuilder): HealthLogger<OfflineDomain, OfflineDomain.Builder, DiscreteScope, DiscreteScope.Builder> =
        offlineDomain(builder).ScopedBuilder(DiscreteScope::class.java, DiscreteScope.Builder::class.java) { domain, scope -> domain.discrete(scope) }.build()

    /**
     * Both offline loggers share this domain builder. They differ only in whether the scope goes
     * into the domain's stage field or its discrete field.
     */
    private fun offlineDomain(builder: HealthLoggerBuilder) =
        builder.DomainedBuilder(OfflineDomain::class.java, OfflineDomain.Builder::class.java) { metric, domain -> metric.offline(domain) }

    fun provideOfflinePaymentService(
        moshi: Moshi,
        client: OkHttpClient,
        baseUrlProvider: RestClient.BaseUrlProvider,
        offlineConfigHelper: OfflineConfigHelper,
        healthLogger: HealthLogger<OfflineDomain, OfflineDomain.Builder, StageScope, StageScope.Builder>,
        traceLogger: TraceLogger,
        logWriter: LogWriter
    ): OfflinePaymentService =
        DefaultOfflinePaymentService(moshi, client, baseUrlProvider, offlineConfigHelper, healthLogger, traceLogger, logWriter)

    companion object {
        const val API_BASE_URL_PROPERTY = "cots.api.base_url"
    }
}
