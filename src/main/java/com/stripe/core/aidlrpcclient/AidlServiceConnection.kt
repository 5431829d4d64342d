package com.stripe.core.aidlrpcclient

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.stripe.core.aidlrpc.AidlRpc

/** Told when a bound server goes away without being unbound. */
interface AidlConnectionListener {
    fun onDisconnect()
}

/** The connection to one AIDL RPC server: its binder while connected. */
class AidlServiceConnection(private val listener: AidlConnectionListener) : ServiceConnection {
    /**
     * Volatile, so a caller on any thread sees the latest binder or null.
     */
    @Volatile
    var rpc: AidlRpc? = null
        private set

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        rpc = AidlRpc.Stub.asInterface(binder)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Cleared before the listener runs, so the listener and any call it makes see no binder.
        rpc = null
        listener.onDisconnect()
    }

    /** Forgets the binder after an unbind, which Android does not report. */
    fun clear() {
        rpc = null
    }
}
