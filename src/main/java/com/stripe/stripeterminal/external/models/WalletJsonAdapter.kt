/*
 * Reads and writes Wallet as a JSON object with one required string key, "type". The string
 * adapter comes from the Moshi instance at construction. Unknown keys are skipped when reading,
 * and writing always emits "type".
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WalletJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Wallet>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Wallet").append(')') 
  }

  override fun fromJson(reader: JsonReader): Wallet {
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "type" throws at once. A key that is absent is caught after the loop
        // instead.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"other":1} skips "other", leaves type null and throws missingProperty.
    if (type == null) {
      throw Util.missingProperty("type", "type", reader)
    }

    return Wallet(
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: Wallet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
