/*
 * Converts between JSON objects and OfflineDetails values with Moshi, passing the nested
 * card-present and amount objects to their own adapters. storedAt is required: it has no mask bit,
 * and fromJson throws if that key is missing or null on either constructor path. Each of the other
 * four properties clears a mask bit when seen. The mask then selects either the plain constructor
 * or a cached reflective constructor that applies defaults for unseen properties. toJson writes
 * all five properties under the same keys that fromJson reads.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

internal class OfflineDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<OfflineDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "storedAt",
      "cardPresentDetails", "amountDetails", "requiresUpload")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Moshi has no built-in adapter for java.util.Date, so the Moshi passed in must have one
   * registered, or this lookup throws when the adapter is constructed.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "storedAt")

  private val nullableOfflineCardPresentDetailsAdapter:
      JsonAdapter<OfflineCardPresentDetails?> = moshi.adapter(OfflineCardPresentDetails::class.java,
      emptySet(), "cardPresentDetails")

  private val nullableAmountDetailsAdapter: JsonAdapter<AmountDetails?> =
      moshi.adapter(AmountDetails::class.java, emptySet(), "amountDetails")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "requiresUpload")

  @Volatile
  private var constructorRef: Constructor<OfflineDetails>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OfflineDetails").append(')') }

  override fun fromJson(reader: JsonReader): OfflineDetails {
    var id: String? = null
    var storedAt: Date? = null
    var cardPresentDetails: OfflineCardPresentDetails? = null
    var amountDetails: AmountDetails? = null
    // false is only a placeholder: when requiresUpload is absent its bit stays set and the
    // constructor's default is used instead.
    var requiresUpload: Boolean? = false
    // Bits still set mark properties absent from the JSON, which get their default values
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        // No mask bit is cleared for storedAt, so bit 1 stays set on every path, and a JSON null
        // throws at once.
        1 -> storedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storedAt",
            "storedAt", reader)
        2 -> {
          cardPresentDetails = nullableOfflineCardPresentDetailsAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          amountDetails = nullableAmountDetailsAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          // A JSON null throws here as it does for storedAt, but a present value clears bit 4.
          requiresUpload = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "requiresUpload", "requiresUpload", reader)
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe2 is -1 with bits 0, 2, 3 and 4 cleared, so id, cardPresentDetails, amountDetails
    // and requiresUpload all appeared. Example: an object with only storedAt leaves the mask at
    // -1, so the reflective path runs and those four take their defaults.
    if (mask == 0xffffffe2.toInt()) {
      return OfflineDetails(id, storedAt ?: throw Util.missingProperty("storedAt", "storedAt",
          reader), cardPresentDetails, amountDetails, requiresUpload as Boolean)
    }
    val localConstructor: Constructor<OfflineDetails> = this.constructorRef ?:
        OfflineDetails::class.java.getDeclaredConstructor(String::class.java,
        Date::class.java, OfflineCardPresentDetails::class.java, AmountDetails::class.java,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // storedAt is checked again here, so a missing key throws missingProperty even when other
    // properties fall back to defaults.
    return localConstructor.newInstance(id, storedAt ?: throw Util.missingProperty("storedAt",
        "storedAt", reader), cardPresentDetails, amountDetails, requiresUpload, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: OfflineDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("storedAt")
    dateAdapter.toJson(writer, value_.storedAt)
    writer.name("cardPresentDetails")
    nullableOfflineCardPresentDetailsAdapter.toJson(writer, value_.cardPresentDetails)
    writer.name("amountDetails")
    nullableAmountDetailsAdapter.toJson(writer, value_.amountDetails)
    writer.name("requiresUpload")
    // requiresUpload is written even when false, so reading the output back clears bit 4 and keeps
    // the stored value rather than the default.
    booleanAdapter.toJson(writer, value_.requiresUpload)
    writer.endObject()
  }
}
