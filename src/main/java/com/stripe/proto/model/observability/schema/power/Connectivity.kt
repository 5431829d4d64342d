/*
 * Defines the power connectivity states sent over the wire as numbers 0 to 2, decoded by ADAPTER
 * through the same fromValue lookup that Java callers reach statically.
 */
package com.stripe.proto.model.observability.schema.power

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class Connectivity(
  override val `value`: Int,
) : WireEnum {
  UNKNOWN_CONNECTIVITY(0),
  CONNECTED(1),
  DISCONNECTED(2),
  ;

  public companion object {
    /**
     * UNKNOWN_CONNECTIVITY, with value 0, is passed as the proto3 identity value.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<Connectivity> = object :
        EnumAdapter<Connectivity>(Connectivity::class, Syntax.PROTO_3, UNKNOWN_CONNECTIVITY) {
      override fun fromValue(`value`: Int): Connectivity? = Connectivity.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): Connectivity? = when (value) {
        0 -> UNKNOWN_CONNECTIVITY
        1 -> CONNECTED
        2 -> DISCONNECTED
        else -> null
      }
  }
}
