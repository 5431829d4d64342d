/*
 * Builds callback handlers that encode an RpcRequest, pass the bytes to a caller-supplied onUpdate
 * function, and decode the returned bytes as an RpcResponse. The service name picks the
 * serialization used in both directions.
 */
package com.stripe.core.aidlrpcserver

import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse

class DefaultAidlRpcCallbackHandlerFactory(
  private val serializationHandlerMapper: SerializationHandlerMapper,
) : AidlRpcCallbackHandlerFactory {
  override fun create(
    service: String,
    onUpdate: (ByteArray) -> ByteArray
  ): AidlRpcCallbackHandler {
    // The lookup runs once per create call, so each handler keeps the functions chosen here.
    val handler = serializationHandlerMapper.serializationHandlerFromServiceName(service)
    // Without a service-specific handler, plain proto encoding is used.
    return CustomSerializationAidlRpcMessageHandlerListener(
      handler?.let { handler::serializeCallbackRequest } ?: RpcRequest::encode,
      handler?.let { handler::deserializeCallbackResponse } ?: RpcResponse.ADAPTER::decode,
      onUpdate
    )
  }

  internal class CustomSerializationAidlRpcMessageHandlerListener(
    private val serialize: (request: RpcRequest) -> ByteArray,
    private val deserialize: (response: ByteArray) -> RpcResponse,
    private val onUpdate: (ByteArray) -> ByteArray
  ) : AidlRpcCallbackHandler {
    /**
     * The three steps run in order on the calling thread, and any exception from them reaches the
     * caller.
     */
    override fun handleCallback(request: RpcRequest): RpcResponse {
      val serializedRequest = serialize.invoke(request)
      val serializedResponse = onUpdate.invoke(serializedRequest)
      return deserialize.invoke(serializedResponse)
    }
  }
}
