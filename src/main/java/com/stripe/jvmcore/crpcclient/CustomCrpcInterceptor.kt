package com.stripe.jvmcore.crpcclient

import com.stripe.jvmcore.logging.terminal.log.TraceManager
import com.stripe.jvmcore.loggingmodels.Trace
import com.stripe.jvmcore.loggingmodels.TraceLogger
import com.stripe.jvmcore.time.Clock
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each call as a trace named by its path, ending in the HTTP code or the failure. */
class CustomCrpcInterceptor(
    private val traceManager: TraceManager,
    private val traceLogger: TraceLogger,
    private val clock: Clock
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val start = clock.currentTimeMillis()
        // The trace name is the encoded URL path, such as /service/method.
        val name = chain.request().url.encodedPath
        // The failure is captured so that a trace is logged either way. getOrThrow then rethrows
        // that same exception to the caller.
        val result = runCatching { chain.proceed(chain.request()) }
        traceLogger.log(Trace(name, traceManager.newContext(), start, clock.currentTimeMillis(),
            result.fold({ "HTTP ${it.code}" }, { it.toString() })))
        return result.getOrThrow()
    }
}
