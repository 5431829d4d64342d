package com.stripe.jvmcore.crpcclient.dagger

import com.stripe.proto.model.common.VersionInfoPb
import dagger.Module
import dagger.Provides

@Module
object CrpcClientModule {
    /**
     * Unscoped, so each injection gets a new VersionInfoPb built from the client type and the app
     * version.
     */
    @Provides
    fun provideVersionInfoPb(clientType: VersionInfoPb.ClientType, versionName: String): VersionInfoPb =
        VersionInfoPb(client_type = clientType, client_version = versionName)
}
