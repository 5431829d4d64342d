package com.stripe.proto.event_channel.pub.api

import com.stripe.jvmcore.crpcclient.CrpcApi
import com.stripe.jvmcore.crpcclient.CrpcClient

/** The calls of the reader event channel. */
class ReaderEventApi(client: CrpcClient) : CrpcApi(client, "ReaderEventApi")
