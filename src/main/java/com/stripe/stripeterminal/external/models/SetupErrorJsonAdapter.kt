/*
 * Converts SetupError to and from a JSON object using Moshi. Reading walks the object's names
 * against a fixed options table, passes each known key to a delegate adapter, skips unknown keys
 * and then builds a SetupError. Writing emits all eight keys in a fixed order. The delegate
 * adapters are fetched once from the Moshi instance when the adapter is built and reused for every
 * call. "type" is the only property that must be present and non-null; all the others may be
 * absent or null.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SetupErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetupError>() {
  /**
   * The position of each name in this list is the branch number used in fromJson's when.
   * Reordering the list without renumbering the branches would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "declineCode",
      "docUrl", "message", "param", "paymentMethod", "paymentMethodType", "type")

  /**
   * One nullable string adapter serves all six string properties, so each of them accepts a JSON
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  private val nullablePaymentMethodAdapter: JsonAdapter<PaymentMethod?> =
      moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

  /**
   * This adapter is typed as non-null, and fromJson rejects a JSON null for "type" straight away.
   */
  private val setupErrorTypeAdapter: JsonAdapter<SetupErrorType> =
      moshi.adapter(SetupErrorType::class.java, emptySet(), "type")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("SetupError").append(')') 
  }

  override fun fromJson(reader: JsonReader): SetupError {
    var code: String? = null
    var declineCode: String? = null
    var docUrl: String? = null
    var message: String? = null
    var param: String? = null
    var paymentMethod: PaymentMethod? = null
    var paymentMethodType: String? = null
    var type: SetupErrorType? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name that is not in the table.
      when (reader.selectName(options)) {
        0 -> code = nullableStringAdapter.fromJson(reader)
        1 -> declineCode = nullableStringAdapter.fromJson(reader)
        2 -> docUrl = nullableStringAdapter.fromJson(reader)
        3 -> message = nullableStringAdapter.fromJson(reader)
        4 -> param = nullableStringAdapter.fromJson(reader)
        5 -> paymentMethod = nullablePaymentMethodAdapter.fromJson(reader)
        6 -> paymentMethodType = nullableStringAdapter.fromJson(reader)
        // An explicit null throws unexpectedNull here, before the loop ends, rather than at the
        // missing-property check below.
        7 -> type = setupErrorTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and then its value are both skipped, so the reader stays lined up on the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent optional keys simply stay null. For example, {"message":"x"} ends with type still
    // null and throws missingProperty.
    if (type == null) {
      throw Util.missingProperty("type", "type", reader)
    }

    return SetupError(
        code = code,
        declineCode = declineCode,
        docUrl = docUrl,
        message = message,
        param = param,
        paymentMethod = paymentMethod,
        paymentMethodType = paymentMethodType,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetupError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each key is written on every call, even when its value is null.
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("declineCode")
    nullableStringAdapter.toJson(writer, value_.declineCode)
    writer.name("docUrl")
    nullableStringAdapter.toJson(writer, value_.docUrl)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("param")
    nullableStringAdapter.toJson(writer, value_.param)
    writer.name("paymentMethod")
    nullablePaymentMethodAdapter.toJson(writer, value_.paymentMethod)
    writer.name("paymentMethodType")
    nullableStringAdapter.toJson(writer, value_.paymentMethodType)
    writer.name("type")
    setupErrorTypeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
