package com.stripe.core.connectivity

import java.net.Inet4Address
import java.net.InetAddress
import java.nio.ByteBuffer

object SubnetMaskUtilities {
    /** 24 becomes 255.255.255.0; 0 becomes 0.0.0.0. */
    fun prefixLengthToInetAddress(prefixLength: Int): Inet4Address {
        // Lengths over 32 are capped at 32. Zero or less is handled apart because Int shl uses
        // only the low five bits, so -1 shl 32 would stay all ones. 20 gives -1 shl 12, which is
        // 255.255.240.0.
        val mask = if (prefixLength <= 0) 0 else -1 shl (32 - prefixLength.coerceAtMost(32))
        return InetAddress.getByAddress(ByteBuffer.allocate(4).putInt(mask).array()) as Inet4Address
    }
}
