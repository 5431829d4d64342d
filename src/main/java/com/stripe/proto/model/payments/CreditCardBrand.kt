/*
 * Carries card brands as proto3 enum numbers 0 to 7, where each constant's declared value matches
 * the number fromValue maps back to it, and ADAPTER decodes through fromValue.
 */
package com.stripe.proto.model.payments

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Major brand identifiers.
 */
public enum class CreditCardBrand(
  override val `value`: Int,
) : WireEnum {
  INVALID_CARD_BRAND(0),
  DEFAULT(1),
  VISA(2),
  MASTERCARD(3),
  AMERICAN_EXPRESS(4),
  DISCOVER(5),
  JCB(6),
  DINERS(7),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreditCardBrand> = object :
        EnumAdapter<CreditCardBrand>(CreditCardBrand::class, Syntax.PROTO_3, INVALID_CARD_BRAND) {
      override fun fromValue(`value`: Int): CreditCardBrand? = CreditCardBrand.fromValue(value)
    }

    /**
     * Lookup is by number, so 6 gives JCB and any value above 7 or below 0 gives null.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): CreditCardBrand? = when (value) {
        0 -> INVALID_CARD_BRAND
        1 -> DEFAULT
        2 -> VISA
        3 -> MASTERCARD
        4 -> AMERICAN_EXPRESS
        5 -> DISCOVER
        6 -> JCB
        7 -> DINERS
        else -> null
      }
  }
}
