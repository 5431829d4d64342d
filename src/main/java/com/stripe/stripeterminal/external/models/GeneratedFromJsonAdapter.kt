/*
 * Converts between JSON objects and GeneratedFrom values with Moshi, using the keys charge,
 * paymentMethodDetails and setupAttempt. fromJson records which keys appeared in a bit mask. When
 * all three were seen it calls the plain constructor. Otherwise it calls a reflectively found
 * constructor that takes the mask, so unseen properties keep their defaults. toJson writes the
 * three properties back under the same keys with the same delegate adapters.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GeneratedFromJsonAdapter(moshi: Moshi) : JsonAdapter<GeneratedFrom>() {
  /**
   * The order here fixes the indexes selectName returns: 0 is charge, 1 paymentMethodDetails and 2
   * setupAttempt, and each index clears the matching mask bit below.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("charge", "paymentMethodDetails", "setupAttempt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "charge")

  private val nullablePaymentMethodDetailsAdapter: JsonAdapter<PaymentMethodDetails?> =
      moshi.adapter(PaymentMethodDetails::class.java, emptySet(), "paymentMethodDetails")

  /**
   * Filled on the first fromJson call that needs defaults and reused afterwards; if two threads
   * race, both look up the same constructor and either write stands.
   */
  @Volatile
  private var constructorRef: Constructor<GeneratedFrom>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GeneratedFrom").append(')') }

  override fun fromJson(reader: JsonReader): GeneratedFrom {
    var charge: String? = null
    var paymentMethodDetails: PaymentMethodDetails? = null
    var setupAttempt: String? = null
    // Bits still set mark properties absent from the JSON, which get their default values
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped together with their value, and a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still clears the bit, so null replaces the default rather than
          // falling back to it.
          charge = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          paymentMethodDetails = nullablePaymentMethodDetailsAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          setupAttempt = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the three low bits cleared, so every key was present. With only charge
    // present the mask is 0xfffffffe, bits 1 and 2 stay set, and paymentMethodDetails and
    // setupAttempt get their defaults.
    if (mask == 0xfffffff8.toInt()) {
      return GeneratedFrom(charge, paymentMethodDetails, setupAttempt)
    }
    val localConstructor: Constructor<GeneratedFrom> = this.constructorRef ?:
        GeneratedFrom::class.java.getDeclaredConstructor(String::class.java,
        PaymentMethodDetails::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(charge, paymentMethodDetails, setupAttempt, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: GeneratedFrom?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null properties go through the nullable delegates, so whether their keys appear depends on
    // the writer's serializeNulls setting.
    writer.name("charge")
    nullableStringAdapter.toJson(writer, value_.charge)
    writer.name("paymentMethodDetails")
    nullablePaymentMethodDetailsAdapter.toJson(writer, value_.paymentMethodDetails)
    writer.name("setupAttempt")
    nullableStringAdapter.toJson(writer, value_.setupAttempt)
    writer.endObject()
  }
}
