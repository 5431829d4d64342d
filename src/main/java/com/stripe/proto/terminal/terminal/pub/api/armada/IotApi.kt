package com.stripe.proto.terminal.terminal.pub.api.armada

import com.stripe.jvmcore.crpcclient.CrpcApi
import com.stripe.jvmcore.crpcclient.CrpcClient

/** The calls of the device (IoT) service. */
class IotApi(client: CrpcClient) : CrpcApi(client, "IotApi")
