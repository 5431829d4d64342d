/*
 * Maps health-status wire numbers 0 to 4 to enum constants for proto3 encoding, with the companion
 * ADAPTER reading numbers through fromValue so both share one lookup.
 */
package com.stripe.proto.model.monitor

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class HealthStatus(
  override val `value`: Int,
) : WireEnum {
  HEALTH_STATUS_INVALID(0),
  OK(1),
  GENERIC_PROBLEM(2),
  NOT_READY(3),
  UNHEALTHY(4),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<HealthStatus> = object :
        EnumAdapter<HealthStatus>(HealthStatus::class, Syntax.PROTO_3, HEALTH_STATUS_INVALID) {
      override fun fromValue(`value`: Int): HealthStatus? = HealthStatus.fromValue(value)
    }

    /**
     * Returns null for any number outside 0 to 4, such as 5, rather than throwing.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): HealthStatus? = when (value) {
        0 -> HEALTH_STATUS_INVALID
        1 -> OK
        2 -> GENERIC_PROBLEM
        3 -> NOT_READY
        4 -> UNHEALTHY
        else -> null
      }
  }
}
