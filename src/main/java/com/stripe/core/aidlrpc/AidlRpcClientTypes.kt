package com.stripe.core.aidlrpc

/** An app that serves AIDL RPC: the package and class of its bound service. */
data class AidlServers(val packageName: String, val className: String)

/** A service on an AIDL RPC server, named by its descriptor. */
data class AidlServices(val descriptor: String)

/** Why an AIDL RPC call could not be made. */
enum class AidlRpcErrorCode {
    CONNECTION_FAILURE,
    UNEXPECTED_DISCONNECT,
    REQUEST_FAILURE,
}

/**
 * The error code is put in front of the message, as in "UNEXPECTED_DISCONNECT: not connected".
 */
class AidlRpcException(val errorCode: AidlRpcErrorCode, message: String, cause: Throwable? = null) :
    Exception("$errorCode: $message", cause)
