package com.stripe.core.aidlrpc;

/** Receives the server's encoded updates and returns the encoded reply. */
interface AidlRpcUpdateListener {
    byte[] onUpdate(in byte[] update);
}
