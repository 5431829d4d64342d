/*
 * Lists client error codes as proto3 enum numbers, converted both ways by the companion ADAPTER
 * and fromValue. Constants are declared out of numeric order, so ordinal and value differ.
 */
package com.stripe.proto.net.rpc.base

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Client-side error codes.
 */
public enum class ClientEC(
  override val `value`: Int,
) : WireEnum {
  /**
   * Declaration order is not number order: CLIENT_ERROR has ordinal 1 but value 5, so only value
   * gives the wire number.
   */
  OPERATION_FAILED(0),
  CLIENT_ERROR(5),
  CLIENT_FAILOVER(3),
  CLIENT_OFFLINE(1),
  CLIENT_RETRY_ATTEMPT(8),
  CLIENT_RESTART(2),
  CLIENT_SHUTDOWN(7),
  CLIENT_UNREACHABLE(4),
  CLIENT_UPGRADE(9),
  TICKET_RECONCILIATION(6),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ClientEC> = object : EnumAdapter<ClientEC>(
        ClientEC::class, Syntax.PROTO_3, OPERATION_FAILED) {
      override fun fromValue(`value`: Int): ClientEC? = ClientEC.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): ClientEC? = when (value) {
        0 -> OPERATION_FAILED
        1 -> CLIENT_OFFLINE
        2 -> CLIENT_RESTART
        3 -> CLIENT_FAILOVER
        4 -> CLIENT_UNREACHABLE
        5 -> CLIENT_ERROR
        6 -> TICKET_RECONCILIATION
        7 -> CLIENT_SHUTDOWN
        8 -> CLIENT_RETRY_ATTEMPT
        9 -> CLIENT_UPGRADE
        else -> null
      }
  }
}
