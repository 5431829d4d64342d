package com.stripe.proto.api.armada

import com.stripe.jvmcore.crpcclient.CrpcApi
import com.stripe.jvmcore.crpcclient.CrpcClient

/** The calls of the reader fleet service. */
class ArmadaApi(client: CrpcClient) : CrpcApi(client, "ArmadaApi")
