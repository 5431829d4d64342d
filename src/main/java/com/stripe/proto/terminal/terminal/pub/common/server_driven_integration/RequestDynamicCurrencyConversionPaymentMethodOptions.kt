/*
 * Encodes the prompt options as proto3 enum numbers 0 to 2, where 0 is the invalid placeholder, 1
 * is IF_AVAILABLE and 2 is NEVER. ADAPTER and fromValue share one mapping, so an option read from
 * the wire and one looked up by number agree.
 */
package com.stripe.proto.terminal.terminal.pub.common.server_driven_integration

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Whether or not to prompt for DCC.
 */
public enum class RequestDynamicCurrencyConversionPaymentMethodOptions(
  override val `value`: Int,
) : WireEnum {
  REQUEST_DYNAMIC_CURRENCY_CONVERSION_PAYMENT_METHOD_OPTIONS_INVALID(0),
  IF_AVAILABLE(1),
  NEVER(2),
  ;

  public companion object {
    /**
     * The zero constant passed here is the proto3 identity value for unset fields.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<RequestDynamicCurrencyConversionPaymentMethodOptions> =
        object :
            EnumAdapter<RequestDynamicCurrencyConversionPaymentMethodOptions>(
                RequestDynamicCurrencyConversionPaymentMethodOptions::class, Syntax.PROTO_3,
                REQUEST_DYNAMIC_CURRENCY_CONVERSION_PAYMENT_METHOD_OPTIONS_INVALID) {
      override fun fromValue(`value`: Int): RequestDynamicCurrencyConversionPaymentMethodOptions? =
          RequestDynamicCurrencyConversionPaymentMethodOptions.fromValue(value)
    }

    /**
     * Returns null for any number other than 0, 1 or 2.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): RequestDynamicCurrencyConversionPaymentMethodOptions? =
        when (value) {
          0 -> REQUEST_DYNAMIC_CURRENCY_CONVERSION_PAYMENT_METHOD_OPTIONS_INVALID
          1 -> IF_AVAILABLE
          2 -> NEVER
          else -> null
        }
  }
}
