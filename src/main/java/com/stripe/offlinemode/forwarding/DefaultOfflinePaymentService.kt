/*
 * Forwards one stored offline payment-intent request to the backend as a form-encoded POST. The
 * caller's header map becomes OkHttp headers, and the name/value pairs become a FormBody. The
 * request type is mapped to the matching health-logging stage type, then everything goes to the
 * inherited post. The moshi, client, base URL provider, config helper and loggers are handed
 * straight to OfflineRestService at construction and are not used elsewhere in this class.
 */
package com.stripe.offlinemode.forwarding

import com.squareup.moshi.Moshi
import com.stripe.jvmcore.dagger.Mainland
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.loggingmodels.Trace
import com.stripe.jvmcore.loggingmodels.TraceLogger
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.jvmcore.restclient.RestClient
import com.stripe.jvmcore.restclient.RestResponse
import com.stripe.offlinemode.helpers.OfflineConfigHelper
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import com.stripe.proto.model.rest.ErrorWrapper
import com.stripe.proto.model.rest.PaymentIntent
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.OfflineDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.StageScope
import kotlin.Pair
import okhttp3.FormBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import javax.inject.Inject

internal class DefaultOfflinePaymentService @Inject constructor(
    moshi: Moshi,
    client: OkHttpClient,
    @Mainland baseUrlProvider: RestClient.BaseUrlProvider,
    offlineConfigHelper: OfflineConfigHelper,
    healthLogger: HealthLogger<
        OfflineDomain,
        OfflineDomain.Builder,
        StageScope,
        StageScope.Builder
        >,
    traceLogger: TraceLogger,
    logWriter: LogWriter
) : OfflineRestService(
    moshi,
    baseUrlProvider,
    client,
    offlineConfigHelper,
    healthLogger,
    traceLogger,
    logWriter
),
    OfflinePaymentService {

    /**
     * Builds the headers, body and logging request type, then returns whatever post yields, typed
     * as PaymentIntent on success and ErrorWrapper on error.
     */
    override suspend fun forward(
        endpoint: String,
        body: List<Pair<String, String>>,
        headers: Map<String, String>,
        type: OfflinePaymentIntentRequest.PaymentIntentRequestType,
        traceContext: Trace.Context?
    ): RestResponse<PaymentIntent, ErrorWrapper> {
        // A map cannot hold duplicate keys, so each header name is sent once.
        val requestHeaders =  headers.toHeaders()
        val requestBody =  body.toFormBody()
        val errorType = ErrorWrapper()
        // The when is an expression over the enum, so it must stay exhaustive: a new request type
        // will not compile until it is mapped. For example, PROCESS_PAYMENT_INTENT is logged as
        // CONFIRM_PAYMENT_INTENT.
        val requestType = when (type) {
            OfflinePaymentIntentRequest.PaymentIntentRequestType.CREATE_PAYMENT_INTENT ->
                StageScope.RequestType.CREATE_PAYMENT_INTENT
            OfflinePaymentIntentRequest.PaymentIntentRequestType.PROCESS_PAYMENT_INTENT ->
                StageScope.RequestType.CONFIRM_PAYMENT_INTENT
        }

        return post(
            requestHeaders,
            requestBody,
            endPoint = endpoint,
            errorType,
            PaymentIntent::class.java,
            null,
            requestType,
            traceContext
        )
    }

    /**
     * Folds the pairs into one builder in list order, keeping repeated names as separate fields.
     * For example, [("amount","100"),("currency","usd")] gives amount=100&currency=usd, and an
     * empty list gives an empty form body.
     */
    private fun List<Pair<String, String>>.toFormBody(): FormBody = fold(FormBody.Builder()) { builder, pair ->
        builder.add(pair.first, pair.second)
    }.build()
}
