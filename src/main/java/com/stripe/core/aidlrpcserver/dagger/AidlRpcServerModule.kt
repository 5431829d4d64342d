/*
 * Dagger wiring for the AIDL RPC server, centred on a raw message handler built from a request
 * router, a callback handler factory, an AidlServiceLogger observer and a logger. The router
 * resolves handlers through a ServiceHandlerMapper, and the callback factory picks encodings
 * through a SerializationHandlerMapper. This module never provides the ServiceHandlerMapper or the
 * @ObserverPrefix string, so the including component must bind them.
 */
package com.stripe.core.aidlrpcserver.dagger

import com.stripe.core.aidlrpcserver.AidlRpcCallbackHandlerFactory
import com.stripe.core.aidlrpcserver.AidlRpcRawMessageHandler
import com.stripe.core.aidlrpcserver.AidlRpcRawMessageHandlerImpl
import com.stripe.core.aidlrpcserver.AidlRpcRequestHandler
import com.stripe.core.aidlrpcserver.AidlRpcRequestRouter
import com.stripe.core.aidlrpcserver.AidlServiceLogger
import com.stripe.core.aidlrpcserver.DefaultAidlRpcCallbackHandlerFactory
import com.stripe.core.aidlrpcserver.NoOpSerializationHandlerMapper
import com.stripe.core.aidlrpcserver.RequestHandlerObserver
import com.stripe.core.aidlrpcserver.SerializationHandlerMapper
import com.stripe.core.aidlrpcserver.ServiceHandlerMapper
import com.stripe.core.rpc.server.observability.RpcRequestObserver
import com.stripe.core.rpc.server.observability.dagger.RpcServerObservabilityModule
import com.stripe.jvmcore.dagger.ServiceScoped
import com.stripe.jvmcore.logging.terminal.log.Log

import dagger.Module
import dagger.Provides

object AidlRpcServerModule {
  /**
   * Binds the no-op serialization mapper, so every callback falls back to plain proto encoding.
   */
  @Module(includes = [Base::class])
  object Default {
    @Provides
    fun provideSerializationHandlerMapper(): SerializationHandlerMapper =
      NoOpSerializationHandlerMapper
  }

  /**
   * Adds no bindings, so the including component must supply its own SerializationHandlerMapper
   * for Base to resolve.
   */
  @Module(includes = [Base::class])
  object Custom

  @Module(includes = [RpcServerObservabilityModule::class])
  internal object Base {

    /**
     * Scoped so that one raw message handler is shared within a service scope, while the unscoped
     * providers below build a new instance per injection.
     */
    @Provides
    @ServiceScoped
    @JvmName("provideAidlRpcRawMessageHandler\$aidlrpcserver_release")
    internal fun provideAidlRpcRawMessageHandler(
      requestHandler: AidlRpcRequestHandler,
      callbackHandlerFactory: AidlRpcCallbackHandlerFactory,
      requestHandlerObserver: RequestHandlerObserver,
      logger: Log,
    ): AidlRpcRawMessageHandler =
      AidlRpcRawMessageHandlerImpl(
        aidlRpcRequestHandler = requestHandler,
        callbackFactory = callbackHandlerFactory,
        observer = requestHandlerObserver,
        logger = logger,
      )

    @Provides
    @JvmName("provideRequestHandlerObserver\$aidlrpcserver_release")
    internal fun provideRequestHandlerObserver(
      logger: Log,
      rpcRequestObserver: RpcRequestObserver,
      @ObserverPrefix prefix: String,
    ): RequestHandlerObserver = AidlServiceLogger(
      logger = logger,
      rpcRequestObserver = rpcRequestObserver,
      identifierPrefix = prefix,
    )

    @Provides
    @JvmName("provideAidlRpcMessageHandlerListenerFactory\$aidlrpcserver_release")
    internal fun provideAidlRpcMessageHandlerListenerFactory(
      serializationHandlerMapper: SerializationHandlerMapper
    ): AidlRpcCallbackHandlerFactory = DefaultAidlRpcCallbackHandlerFactory(
      serializationHandlerMapper = serializationHandlerMapper
    )

    /**
     * Base has no binding for AidlRpcRequestRouter itself, so callers see it only as an
     * AidlRpcRequestHandler.
     */
    @Provides
    @JvmName("provideAidlRpcRequestHandler\$aidlrpcserver_release")
    internal fun provideAidlRpcRequestHandler(
      handlerMapper: ServiceHandlerMapper,
      logger: Log,
    ): AidlRpcRequestHandler = AidlRpcRequestRouter(
      handlerMapper = handlerMapper,
      logger = logger
    )
  }
}
