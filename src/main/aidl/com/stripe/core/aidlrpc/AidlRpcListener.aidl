package com.stripe.core.aidlrpc;

/** Receives the encoded RpcResponse of one request. */
interface AidlRpcListener {
    void onComplete(in byte[] response);
}
