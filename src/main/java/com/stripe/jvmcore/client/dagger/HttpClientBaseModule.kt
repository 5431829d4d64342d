package com.stripe.jvmcore.client.dagger

import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/** The one HTTP client the SDK's calls share, with every interceptor the graph contributes. */
@Module
class HttpClientBaseModule {
    /**
     * Singleton, so every injection shares this one client and its connection pool. Only the
     * connect timeout is set; other timeouts keep OkHttp defaults.
     */
    @Provides
    @Singleton
    fun provideHttpClient(interceptors: Set<@JvmSuppressWildcards Interceptor>): OkHttpClient =
        OkHttpClient.Builder().connectTimeout(CONNECT_TIMEOUT_S, TimeUnit.SECONDS)
            .apply { interceptors.forEach { addInterceptor(it) } }.build()

    private companion object {
        const val CONNECT_TIMEOUT_S = 10L
    }
}
