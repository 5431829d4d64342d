package com.stripe.proto.terminalauth.pub.api

import com.stripe.jvmcore.crpcclient.CrpcApi
import com.stripe.jvmcore.crpcclient.CrpcClient

/** The calls of the authentication service. */
class AuthenticationApi(client: CrpcClient) : CrpcApi(client, "AuthenticationApi")
