/*
 * Converts between JSON objects and OfflineCardPresentDetails values with Moshi. fromJson reads
 * seven keys and tracks which ones appeared, using one mask bit per constructor parameter in
 * declaration order. It calls the plain constructor when all seven were seen, or else a cached
 * reflective constructor that takes the mask so missing properties take their defaults. The JSON
 * key receipt corresponds to the receiptDetails property in both directions. expMonth and expYear
 * are non-null ints, so a JSON null for either fails the read, while the other five properties
 * accept null.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OfflineCardPresentDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<OfflineCardPresentDetails>() {
  /**
   * Position in this list is both the selectName index and the mask bit: brand is bit 0 and
   * receipt is bit 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "expMonth", "expYear",
      "last4", "readMethod", "cardholderName", "receipt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "brand")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "expMonth")

  private val nullableReceiptDetailsAdapter: JsonAdapter<ReceiptDetails?> =
      moshi.adapter(ReceiptDetails::class.java, emptySet(), "receiptDetails")

  /**
   * Looked up once, on the first read that lacks a key, and reused; a race between threads only
   * repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OfflineCardPresentDetails>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("OfflineCardPresentDetails").append(')') }

  override fun fromJson(reader: JsonReader): OfflineCardPresentDetails {
    var brand: String? = null
    // These zeros are placeholders only: when expMonth or expYear is absent its bit stays set, and
    // the constructor's default replaces the value passed in.
    var expMonth: Int? = 0
    var expYear: Int? = 0
    var last4: String? = null
    var readMethod: String? = null
    var cardholderName: String? = null
    var receiptDetails: ReceiptDetails? = null
    // Bits still set mark properties absent from the JSON, which get their default values
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          brand = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null here throws instead of storing null, because the property is a non-null
          // Int.
          expMonth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expMonth",
              "expMonth", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          expYear = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expYear", "expYear",
              reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          last4 = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          readMethod = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          cardholderName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          receiptDetails = nullableReceiptDetailsAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has the seven low bits cleared, so every key was present and the Int casts cannot
    // fail. Example: with only brand and expMonth present the mask is 0xfffffffc. Bits 2 to 6 stay
    // set, so expYear, last4, readMethod, cardholderName and receiptDetails take their defaults.
    if (mask == 0xffffff80.toInt()) {
      return OfflineCardPresentDetails(brand, expMonth as Int, expYear as Int, last4, readMethod,
          cardholderName, receiptDetails)
    }
    val localConstructor: Constructor<OfflineCardPresentDetails> = this.constructorRef ?:
        OfflineCardPresentDetails::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
        String::class.java, String::class.java, ReceiptDetails::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Arguments follow the declared parameter order, then the mask and null for the marker
    // parameter. The parameter types listed above must match this constructor exactly, or
    // getDeclaredConstructor throws NoSuchMethodException.
    return localConstructor.newInstance(brand, expMonth, expYear, last4, readMethod, cardholderName,
        receiptDetails, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: OfflineCardPresentDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value_.brand)
    writer.name("expMonth")
    intAdapter.toJson(writer, value_.expMonth)
    writer.name("expYear")
    intAdapter.toJson(writer, value_.expYear)
    writer.name("last4")
    nullableStringAdapter.toJson(writer, value_.last4)
    writer.name("readMethod")
    nullableStringAdapter.toJson(writer, value_.readMethod)
    writer.name("cardholderName")
    nullableStringAdapter.toJson(writer, value_.cardholderName)
    // Written under receipt, the same key fromJson reads, so this adapter can read its own output
    // back.
    writer.name("receipt")
    nullableReceiptDetailsAdapter.toJson(writer, value_.receiptDetails)
    writer.endObject()
  }
}
