package com.stripe.jvmcore.logging.terminal.log

import com.stripe.jvmcore.restclient.RestClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Sends log lines, one per line of a plain-text body, to the log endpoint of the API. */
class LogUploader(private val httpClient: OkHttpClient, private val baseUrlProvider: RestClient.BaseUrlProvider) {
    fun upload(lines: List<String>): Boolean {
        val request = Request.Builder().url(baseUrlProvider.getBaseUrl().trimEnd('/') + "/logs")
            .post(lines.joinToString("\n").toRequestBody("text/plain".toMediaType())).build()
        // use closes the response. Only a 2xx status returns true; network errors throw instead.
        return httpClient.newCall(request).execute().use { it.isSuccessful }
    }
}
