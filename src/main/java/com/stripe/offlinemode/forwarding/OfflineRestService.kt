package com.stripe.offlinemode.forwarding

import com.squareup.moshi.Moshi
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.loggingmodels.Outcome
import com.stripe.jvmcore.loggingmodels.Trace
import com.stripe.jvmcore.loggingmodels.TraceLogger
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.jvmcore.restclient.RestClient
import com.stripe.jvmcore.restclient.RestResponse
import com.stripe.offlinemode.helpers.OfflineConfigHelper
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.OfflineDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.StageScope
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.external.models.TerminalException.TerminalErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.util.UUID

/**
 * Posts requests to the payments API with the current auth token and reads the JSON answer: the
 * response type on success, the error type otherwise. Each request is counted in the offline
 * health stage of its kind, traced and written to the log.
 */
abstract class OfflineRestService(
    private val moshi: Moshi,
    private val baseUrlProvider: RestClient.BaseUrlProvider,
    private val client: OkHttpClient,
    @Suppress("unused") private val offlineConfigHelper: OfflineConfigHelper,
    private val healthLogger: HealthLogger<OfflineDomain, OfflineDomain.Builder, StageScope, StageScope.Builder>,
    private val traceLogger: TraceLogger,
    private val logWriter: LogWriter
) : AuthTokenListener {
    /**
     * Volatile because the token is set by listener calls and read on IO threads.
     */
    @Volatile
    private var authToken: String? = null

    override fun onAuthTokenUpdated(token: String?) {
        authToken = token
    }

    @Throws(TerminalException::class)
    protected suspend fun <T : Any, E : Any> post(
        headers: Headers,
        body: RequestBody,
        endPoint: String,
        errorType: E,
        responseClass: Class<T>,
        idempotencyKey: String?,
        requestType: StageScope.RequestType,
        traceContext: Trace.Context?
    ): RestResponse<T, E> = withContext(Dispatchers.IO) {
        val start = System.currentTimeMillis()
        val request = Request.Builder().url(baseUrlProvider.getBaseUrl().trimEnd('/') + "/" + endPoint.trimStart('/'))
            .headers(headers).post(body)
            .apply { authToken?.let { header("Authorization", "Bearer $it") } }
            .apply { idempotencyKey?.let { header("Idempotency-Key", it) } }
            .build()
        // Network and parse failures are caught, so every request is still counted, traced and
        // logged before the failure is rethrown.
        val outcome = runCatching {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (response.isSuccessful) {
                    RestResponse.Success(parse(text, responseClass))
                } else {
                    // errorType serves only through its class, which picks the parser for the
                    // error body.
                    RestResponse.Error(response.code, parse(text, errorType.javaClass))
                }
            }
        }
        // The result text is "ok", "error 404", or the exception's text.
        val result = outcome.fold({ if (it is RestResponse.Success) "ok" else "error ${(it as RestResponse.Error).httpCode}" }, { it.toString() })
        healthLogger.incrementCounter(if (outcome.getOrNull() is RestResponse.Success) Outcome.Ok else Outcome.GenericError) { scope, counter ->
            scope.request_type(requestType).request(counter)
        }
        // A request with no trace context gets a new trace id of its own.
        traceLogger.log(Trace("POST $endPoint", traceContext ?: Trace.Context(UUID.randomUUID().toString()), start, System.currentTimeMillis(), result))
        logWriter.write("POST $endPoint: $result")
        outcome.getOrElse {
            // Only IOExceptions become connection errors. Parse failures, already
            // TerminalExceptions, pass through unchanged.
            throw if (it is IOException) {
                TerminalException(TerminalErrorCode.STRIPE_API_CONNECTION_ERROR, "Could not reach the payments API: $it", it)
            } else {
                it
            }
        }
    }

    private fun <X : Any> parse(json: String, type: Class<X>): X =
        try {
            // An empty or "null" body is thrown here and caught below, so it also becomes
            // STRIPE_API_ERROR.
            moshi.adapter(type).fromJson(json) ?: throw IOException("empty body")
        } catch (e: Exception) {
            throw TerminalException(TerminalErrorCode.STRIPE_API_ERROR, "Unreadable answer from the payments API: $e", e)
        }
}
