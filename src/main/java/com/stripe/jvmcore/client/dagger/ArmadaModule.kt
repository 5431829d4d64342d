package com.stripe.jvmcore.client.dagger

import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.crpcclient.CustomCrpcInterceptor
import com.stripe.jvmcore.environment.EnvironmentProvider
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.proto.api.armada.ArmadaApi
import com.stripe.proto.event_channel.pub.api.ReaderEventApi
import com.stripe.proto.terminal.terminal.pub.api.armada.IotApi
import com.stripe.proto.terminalauth.pub.api.AuthenticationApi
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import javax.inject.Singleton

@Module
object ArmadaModule {
    /** The services are reached under `crpc/` of the environment's API. */
    @Provides
    fun provideServiceUrlProvider(environmentProvider: EnvironmentProvider): CrpcClient.BaseUrlProvider =
        CrpcClient.BaseUrlProvider { environmentProvider.getApiBaseUrl().trimEnd('/') + "/crpc" }

    @Provides
    @Singleton
    fun provideCrpcClient(
        httpClient: OkHttpClient,
        serviceUrlProvider: CrpcClient.BaseUrlProvider,
        crpcRequestContextProvider: CrpcClient.CrpcRequestContextProvider,
        traceLoggingInterceptor: CustomCrpcInterceptor,
        logWriter: LogWriter
    ): CrpcClient = CrpcClient(httpClient, serviceUrlProvider, crpcRequestContextProvider, traceLoggingInterceptor, logWriter)

    @Provides
    fun provideArmadaApi(crpcClient: CrpcClient): ArmadaApi = ArmadaApi(crpcClient)

    @Provides
    fun provideAuthenticationApi(crpcClient: CrpcClient): AuthenticationApi = AuthenticationApi(crpcClient)

    @Provides
    fun provideIotApi(crpcClient: CrpcClient): IotApi = IotApi(crpcClient)

    @Provides
    fun provideReaderEventApi(crpcClient: CrpcClient): ReaderEventApi = ReaderEventApi(crpcClient)
}
