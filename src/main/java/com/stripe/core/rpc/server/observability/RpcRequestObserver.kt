package com.stripe.core.rpc.server.observability

import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse

/** Measures each request a server handles, from receipt to response. */
interface RpcRequestObserver {
    fun onRequestStarted(prefix: String): Metric

    interface Metric {
        fun onPreProcessingFailure(step: String)

        fun onRpcResponse(request: RpcRequest, response: RpcResponse, failure: Throwable?)
    }
}

/** Logs each request's outcome and the time it took since receipt. */
class LoggingRpcRequestObserver(private val logger: Log) : RpcRequestObserver {
    override fun onRequestStarted(prefix: String): RpcRequestObserver.Metric {
        // Taken once per request, and both callbacks measure from this point.
        val start = System.nanoTime()
        return object : RpcRequestObserver.Metric {
            override fun onPreProcessingFailure(step: String) {
                logger.w("rpc failed before processing", "prefix" to prefix, "step" to step, "ms" to elapsed())
            }

            override fun onRpcResponse(request: RpcRequest, response: RpcResponse, failure: Throwable?) {
                // A null failure is logged as null.
                logger.i("rpc completed", "prefix" to prefix, "method" to "${request.service}/${request.method}",
                    "status" to response.status, "code" to response.application_error_code,
                    "failure" to failure?.javaClass?.simpleName, "ms" to elapsed())
            }

            // Converts nanoseconds to whole milliseconds, truncating: 2_500_000 ns gives 2.
            // nanoTime is monotonic, so clock changes do not skew the result.
            private fun elapsed() = (System.nanoTime() - start) / 1_000_000
        }
    }
}
