package com.stripe.core.aidlrpc;

import com.stripe.core.aidlrpc.AidlRpcListener;
import com.stripe.core.aidlrpc.AidlRpcUpdateListener;

/** The server's binder: an encoded RpcRequest in, the encoded RpcResponse to the listener. */
interface AidlRpc {
    void makeRequest(in byte[] request, AidlRpcListener listener);
    void setUpdateListener(String service, AidlRpcUpdateListener updateListener);
    void clearUpdateListener(String service);
}
