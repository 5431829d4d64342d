package com.stripe.core.rpc.server.observability.dagger

import com.stripe.core.rpc.server.observability.LoggingRpcRequestObserver
import com.stripe.core.rpc.server.observability.RpcRequestObserver
import com.stripe.jvmcore.logging.terminal.log.Log
import dagger.Module
import dagger.Provides

@Module
object RpcServerObservabilityModule {
    /**
     * Unscoped, so each injection gets a new observer with its own logger.
     */
    @Provides
    fun provideRpcRequestObserver(): RpcRequestObserver =
        LoggingRpcRequestObserver(Log.getLogger(RpcRequestObserver::class.java))
}
