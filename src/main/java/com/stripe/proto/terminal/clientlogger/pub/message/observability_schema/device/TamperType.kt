/*
 * Names the tamper events a reader can report, numbered 0 to 4 for proto3, with ADAPTER decoding
 * numbers through the same fromValue table that Java callers use via @JvmStatic.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.device

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Types of tamper events a reader can experience.
 */
public enum class TamperType(
  override val `value`: Int,
) : WireEnum {
  TAMPER_TYPE_INVALID(0),
  FIRMWARE_INTEGRITY_CHECK(1),
  CONFIG_INTEGRITY_CHECK(2),
  KEY_INTEGRITY_CHECK(3),
  UNRECOVERABLE_TAMPER(4),
  ;

  public companion object {
    /**
     * TAMPER_TYPE_INVALID at 0 is the proto3 identity value.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<TamperType> = object :
        EnumAdapter<TamperType>(TamperType::class, Syntax.PROTO_3, TAMPER_TYPE_INVALID) {
      override fun fromValue(`value`: Int): TamperType? = TamperType.fromValue(value)
    }

    /**
     * Value 3 yields KEY_INTEGRITY_CHECK, while 5 yields null.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): TamperType? = when (value) {
        0 -> TAMPER_TYPE_INVALID
        1 -> FIRMWARE_INTEGRITY_CHECK
        2 -> CONFIG_INTEGRITY_CHECK
        3 -> KEY_INTEGRITY_CHECK
        4 -> UNRECOVERABLE_TAMPER
        else -> null
      }
  }
}
