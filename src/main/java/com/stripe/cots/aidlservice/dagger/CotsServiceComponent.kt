package com.stripe.cots.aidlservice.dagger

import com.stripe.core.aidlrpcserver.AidlRpcServer
import com.stripe.core.aidlrpcserver.dagger.AidlRpcServerModule
import com.stripe.jvmcore.dagger.ServiceScoped
import dagger.Component

/** The reader service's graph: the AIDL RPC server's parts over the reader service. */
@ServiceScoped
@Component(modules = [AidlRpcServerModule.Default::class, CotsServiceModule::class])
interface CotsServiceComponent : AidlRpcServer.Component
