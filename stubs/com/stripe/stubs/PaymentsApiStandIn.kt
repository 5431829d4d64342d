// A stand-in for the remote payments API and its cRPC services, called members only: a loopback
// HTTP server that answers each request from what it carries.
package com.stripe.stubs

import com.stripe.proto.net.rpc.base.ApplicationEC
import com.stripe.proto.net.rpc.base.RpcEC
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * `POST /v1/payment_intents[/{id}/process]` (form body): a payment intent for a positive integer
 * `amount`, else a JSON error. `POST /crpc/{service}/{method}`: an [RpcResponse] carrying the
 * request's content back, or an application error for an empty one. `POST /logs`: counts lines and
 * keeps them in [logLines].
 */
object PaymentsApiStandIn {
    private var server: HttpServer? = null

    @JvmStatic
    val logLines: MutableList<String> = CopyOnWriteArrayList()

    /** Starts the server once; returns its base URL. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/v1/payment_intents") { it.answer(paymentIntent(it)) }
            createContext("/crpc/") { it.answer(crpc(it)) }
            createContext("/logs") { ex ->
                val lines = ex.body().decodeToString().lines().filter { it.isNotBlank() }.also { logLines.addAll(it) }
                ex.answer(200 to """{"received":${lines.size}}""".toByteArray())
            }
            start()
        }.also { server = it }
        return "http://${running.address.address.hostAddress}:${running.address.port}/"
    }

    private fun paymentIntent(exchange: HttpExchange): Pair<Int, ByteArray> {
        val form = exchange.body().decodeToString().split('&').filter { it.contains('=') }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val amount = form["amount"]?.toLongOrNull()?.takeIf { it > 0 }
            ?: return 400 to error(if ("amount" in form) "parameter_invalid_integer" else "parameter_missing", "Invalid or missing amount: ${form["amount"]}")
        val path = exchange.requestURI.path.removePrefix("/v1/payment_intents").trim('/')
        // Ids come from the form's hash, so identical bodies get the same id, unlike the Stripe
        // API, which issues a new id on each creation.
        val id = if (path.endsWith("/process")) path.removeSuffix("/process") else "pi_" + Integer.toHexString(form.hashCode())
        val status = if (path.endsWith("/process")) "requires_capture" else "requires_payment_method"
        // A missing currency falls back to usd here, unlike the Stripe API, which requires
        // currency when a payment intent is created.
        return 200 to """{"id":"$id","amount":$amount,"currency":"${form["currency"] ?: "usd"}","status":"$status"}""".toByteArray()
    }

    private fun error(code: String, message: String) =
        """{"error":{"type":"invalid_request_error","code":"$code","message":"$message"}}""".toByteArray()

    private fun crpc(exchange: HttpExchange): Pair<Int, ByteArray> {
        val request = RpcRequest.ADAPTER.decode(exchange.body())
        val response = if (request.content.size == 0) {
            RpcResponse(request.id, RpcEC.RPC_OK, ApplicationEC.INVALID_REQUEST, "empty request to ${request.method}")
        } else {
            RpcResponse(request.id, RpcEC.RPC_OK, ApplicationEC.OK, content = request.content)
        }
        return 200 to response.encode()
    }

    private fun HttpExchange.body(): ByteArray = requestBody.use { it.readBytes() }

    private fun HttpExchange.answer(result: Pair<Int, ByteArray>) {
        sendResponseHeaders(result.first, result.second.size.toLong())
        responseBody.use { it.write(result.second) }
    }
}
