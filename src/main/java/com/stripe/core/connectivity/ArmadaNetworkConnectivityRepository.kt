package com.stripe.core.connectivity

import okhttp3.OkHttpClient

/**
 * The network connectivity seen by the payments API client: the links from
 * [connectivityRepository], with the [okHttpClient] the client sends through.
 */
class ArmadaNetworkConnectivityRepository(
    val connectivityRepository: ConnectivityRepository,
    val okHttpClient: OkHttpClient
)
