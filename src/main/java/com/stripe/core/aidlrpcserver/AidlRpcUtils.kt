package com.stripe.core.aidlrpcserver

import android.content.Context
import android.os.Binder
import java.util.UUID
import kotlin.math.abs

/**
 * Common functions used by the AIDLRPC server.
 */
class AidlRpcUtils {
    companion object {
        /**
         * Preserves the identity of the caller when passing to another service. Passes the calling
         * package's name to the [block]. All code called inside of [block] will receive the
         * identity of this service, rather than the original calling package.
         */
        fun withIdentityPreserved(context: Context, block: (String?) -> Unit) {
            // The calling uid must be read before clearCallingIdentity, since afterwards it
            // reports this process's uid. The package name may be null if the uid is unknown.
            val callingPackage = context.packageManager.getNameForUid(Binder.getCallingUid())
            val identity = Binder.clearCallingIdentity()
            try {
                block(callingPackage)
            } finally {
                // Runs in finally so the original caller identity is restored even when block
                // throws.
                Binder.restoreCallingIdentity(identity)
            }
        }

        /**
         * Generates a random request id from a random UUID.
         */
        fun requestId(): Long = abs(UUID.randomUUID().leastSignificantBits)
    }
}
