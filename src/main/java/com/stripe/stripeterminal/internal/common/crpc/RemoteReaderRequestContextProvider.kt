package com.stripe.stripeterminal.internal.common.crpc

import android.os.Build
import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.crpcclient.CrpcRequestContext
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.VersionInfoPb

/** The context of the SDK's requests to a reader app: its session, this device and the SDK's version. */
class RemoteReaderRequestContextProvider(
    private val deviceUuid: String,
    private val sdkVersion: String,
    private val sessionToken: String = "",
) : CrpcClient.CrpcRequestContextProvider {
    /**
     * A new context is built on every call, so each request carries this session token,
     * Build.MODEL and the SDK version as an Android SDK client.
     */
    override fun getRequestContext(): CrpcRequestContext = CrpcRequestContext(
        sessionToken,
        DeviceInfo(device_uuid = deviceUuid, hardware_model = Build.MODEL),
        VersionInfoPb(client_type = VersionInfoPb.ClientType.ANDROID_SDK, client_version = sdkVersion)
    )
}
