package com.stripe.jvmcore.crpcclient

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.VersionInfoPb
import com.stripe.proto.net.rpc.base.ApplicationEC
import com.stripe.proto.net.rpc.base.RpcEC
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong

/**
 * Calls a service method over HTTP: the request message goes inside an [RpcRequest] with the
 * caller's context, posted to `base URL/service/method`; the [RpcResponse] that comes back is read
 * as the method's response type.
 */
class CrpcClient(
    httpClient: OkHttpClient,
    private val baseUrlProvider: BaseUrlProvider,
    private val requestContextProvider: CrpcRequestContextProvider,
    interceptor: CustomCrpcInterceptor,
    private val logWriter: LogWriter
) {
    fun interface BaseUrlProvider {
        fun getBaseUrl(): String
    }

    /** The caller's context sent with every request. */
    fun interface CrpcRequestContextProvider {
        fun getRequestContext(): CrpcRequestContext
    }

    /**
     * This derived client shares the given client's pool and settings, and adds the trace
     * interceptor only to calls made here.
     */
    private val client = httpClient.newBuilder().addInterceptor(interceptor).build()
    /**
     * Ids start at 1 and rise by one per call on this client instance.
     */
    private val requestIds = AtomicLong()

    suspend fun <M> call(service: String, method: String, request: Message<*, *>, responseAdapter: ProtoAdapter<M>): CrpcResponse<M> =
        withContext(Dispatchers.IO) {
            val context = requestContextProvider.getRequestContext()
            val rpcRequest = RpcRequest(
                id = requestIds.incrementAndGet(), service = service, method = method,
                content = request.encodeByteString(), session_token = context.sessionToken,
                device_info = context.deviceInfo, version_info = context.versionInfo
            )
            // A trailing slash on the base URL is trimmed, so the joined path has a single slash
            // there.
            val httpRequest = Request.Builder().url("${baseUrlProvider.getBaseUrl().trimEnd('/')}/$service/$method")
                .post(rpcRequest.encode().toRequestBody(PROTOBUF)).build()
            // An IOException from the network, or from decoding a malformed RpcResponse, ends in
            // RpcError. Other exceptions reach the caller.
            try {
                client.newCall(httpRequest).execute().use { response ->
                    if (response.isSuccessful) {
                        // A 2xx body is an RpcResponse, and its status fields still decide
                        // success.
                        RpcResponse.ADAPTER.decode(response.body!!.bytes()).toResponseType(responseAdapter)
                    } else {
                        // A non-2xx body is not read, and the HTTP code becomes the message.
                        CrpcResponse.RpcError(RpcEC.RPC_ERROR, "HTTP ${response.code}")
                    }
                }
            } catch (e: IOException) {
                logWriter.write("crpc $service/$method failed: $e")
                CrpcResponse.RpcError(RpcEC.RPC_ERROR, e.toString(), e)
            }
        }

    private companion object {
        val PROTOBUF = "application/x-protobuf".toMediaType()
    }
}

data class CrpcRequestContext(val sessionToken: String, val deviceInfo: DeviceInfo?, val versionInfo: VersionInfoPb?)

/** The outcome of a call: the response, an error the service answered with, or a transport error. */
sealed class CrpcResponse<out M> {
    data class Success<M>(val response: M) : CrpcResponse<M>()
    data class ApplicationError(val code: ApplicationEC, val message: String) : CrpcResponse<Nothing>()
    data class RpcError(val code: RpcEC, val message: String, val cause: Throwable? = null) : CrpcResponse<Nothing>()
}

/** Reads this response's content as [adapter]'s type, unless its statuses tell of an error. */
fun <M> RpcResponse.toResponseType(adapter: ProtoAdapter<M>): CrpcResponse<M> = when {
    // The RPC status is checked before the application code, so when both report errors the result
    // is an RpcError.
    status != RpcEC.RPC_OK -> CrpcResponse.RpcError(status, error_message)
    application_error_code != ApplicationEC.OK -> CrpcResponse.ApplicationError(application_error_code, error_message)
    else -> try {
        // Content is decoded only when both codes are OK.
        CrpcResponse.Success(adapter.decode(content))
    } catch (e: IOException) {
        CrpcResponse.RpcError(RpcEC.RPC_ERROR, "undecodable content", e)
    }
}

/** The calls of one service. */
abstract class CrpcApi(private val client: CrpcClient, private val service: String) {
    suspend fun <M> call(method: String, request: Message<*, *>, responseAdapter: ProtoAdapter<M>): CrpcResponse<M> =
        client.call(service, method, request, responseAdapter)
}
